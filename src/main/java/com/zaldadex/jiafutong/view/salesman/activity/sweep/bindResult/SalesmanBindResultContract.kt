/*
 * Declares the calls that pass between the bind-result screen and its presenter. The view supplies
 * the query inputs through its getters and receives the device list or an error message.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

interface SalesmanBindResultContract {
    interface Presenter : MvpPresenter<View> {
        fun requestBindStatus(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showDevicesError(msg: String)
        fun onDevicesLoaded(
            fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>,
            isLoadMore: Boolean
        )
        /**
         * Read by the presenter while it builds the request, so the value must be ready before
         * requestBindStatus.
         */
        fun getSn(): String
        fun getMerOfficeUid(): String
        fun getModelType() : String
    }
}
