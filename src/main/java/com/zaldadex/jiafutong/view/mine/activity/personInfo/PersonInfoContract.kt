/*
 * Defines the contract for the profile screen: the presenter has one load per data source, and the
 * view has a success callback and an error callback for each source, with office errors going to
 * showErrorState.
 */
package com.zaldadex.jiafutong.view.mine.activity.personInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

interface PersonInfoContract {
    interface View : MvpView {
        fun showAddressError(msg: String)
        fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo)
        fun showErrorState(codeMsg: String)
        fun showAddress(info: ReceiveAddressResponse.ReceiveAddressInfo)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadOfficeInfo()
        fun loadAddressList()

    }
}
