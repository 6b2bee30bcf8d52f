/*
 * Defines the calls between the address list screen and its presenter. The presenter loads pages
 * and pushes rows, the empty state or messages to the view, and it reads the view's load state to
 * choose which page to request.
 */
package com.zaldadex.jiafutong.view.order.activity.addressList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

/**
 * desc      : 地址列表页Contract
 */

interface AddressListContract {
    interface View : MvpView {
        fun showMessage(msg: String)
        fun showAddressList(it: ReceiveAddressResponse.ReceiveAddressInfo, isTheEnd: Boolean)
        fun showEmpty()
        fun getLoadState(): Int
    }
    
    interface Presenter : MvpPresenter<View> {
        fun loadAddressList(showLoading: Boolean)
    }
}
