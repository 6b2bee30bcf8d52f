/*
 * Pairs the activation result view with its presenter. The presenter reads getSerialNumber to
 * build the query and calls showDeviceList or showDeviceListError with the answer, while the view
 * starts the lookup through queryDevices.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse.FixedCodeDeviceInfo

interface BindResultContract {

    interface View : MvpView {
        fun showDeviceListError(msg: String)

        fun showDeviceList(
            fixedCodeDeviceInfo: List<FixedCodeDeviceInfo>,
            fromQuery: Boolean
        )

        fun getSerialNumber(): String
    }

    interface Presenter : MvpPresenter<View> {
        fun queryDevices(showLoading: Boolean)
    }
}
