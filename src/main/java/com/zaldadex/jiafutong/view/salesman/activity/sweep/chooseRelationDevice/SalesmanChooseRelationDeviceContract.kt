/*
 * Defines both sides of the device-selection screen: the view hands the presenter its query
 * inputs, page mode and chosen uids, and receives pages, errors and the bind result, while the
 * presenter offers paged loading and submission.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.chooseRelationDevice

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

interface SalesmanChooseRelationDeviceContract {
    interface View : MvpView {
        fun showDevicesError(msg: String)
        /**
         * b is true when the delivered page is the last one.
         */
        fun showDevices(fixedCodeDeviceInfo: List<DevicesInfoResponse.FixedCodeDeviceInfo>, b: Boolean)
        fun showEmpty()
        fun showMessage(msg: String)
        fun getSn(): String
        fun getModelType(): String
        fun getPageMode(): Int
        fun getOfficeCode(): String
        fun navigateToUnInline(deviceUnInline: DeviceInlineResponse.DeviceInline)
        fun getSelectedUids(): List<String>
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDevices(b: Boolean)
        fun submitBind(b: Boolean)
    }
}
