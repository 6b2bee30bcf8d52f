/*
 * Defines the calls between the associated device list screen and its presenter. The view supplies
 * the serial number, the uid list and the load state as request inputs, and it receives device
 * pages, unbind results and errors.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.relationDeviceList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

interface RelationDeviceListContract {
    interface View : MvpView {

        fun showDeviceError(msg: String)

        fun showDevices(fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>, isEnd: Boolean)

        /**
         * The presenter joins these uids into the "uidList" parameter of the unbind request.
         */
        fun getUidList(): MutableList<String>

        fun onUnbindSuccess(deviceUnInline: DeviceInlineResponse.DeviceInline)

        fun getSn(): String

        fun showEmpty()

        /**
         * Returns 1, 2 or 3; the presenter keeps its page index only when this returns 3.
         */
        fun getLoadState(): Int

        fun showUnbindError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        //解绑设备
        fun unbindDevice(showLoading: Boolean)

        //加载关联设备
        fun loadDevices(showLoading: Boolean)
    }
}
