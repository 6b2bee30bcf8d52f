/*
 * Defines how the device list screen and its presenter talk: the view supplies the office code and
 * the load kind, and receives a page of devices, an empty state or an error message.
 */
package com.zaldadex.jiafutong.view.salesman.activity.devicesManage

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse

interface DeviceManageContract {
    interface View : MvpView {
        fun showDevicesError(msg: String)

        fun getOfficeCode(): String

        /**
         * Returns 1, 2 or 3. Only 3 means the next page should be fetched.
         */
        fun getPageState(): Int

        fun showEmpty()

        fun showDevices(devices: List<SalesmanDevicesInfoResponse.DeviceInfo>, loadEnd: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDevices(showLoading: Boolean)
    }
}
