/*
 * Declares what the address form view must expose to its presenter (contact, region codes,
 * address, status), its two result callbacks, and the one submitAddress action.
 */
package com.zaldadex.jiafutong.view.order.activity.address

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

interface AddressContract {
    interface View : MvpView {

        fun getLinkName(): String?
        fun getCityCode(): String?
        fun getLinkPhone(): String?
        fun getStatus(): String?

        fun getAddress():String?

        fun getProvinceCode(): String?
        fun getCountryCode(): String?

        fun onAddAddressSuccess(info: ReceiveAddressResponse.ReceiveAddressInfo)
        /**
         * Takes the same info type as success, so the message is available either way.
         */
        fun onAddAddressFailed(info: ReceiveAddressResponse.ReceiveAddressInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun submitAddress()
    }
}
