/*
 * Declares both sides of the device-linking screen. The View offers getters that the presenter
 * reads while building requests (sn, load mode, chosen uids) and callbacks that receive results.
 * The Presenter offers the list request and the bind submission, each with a showLoading flag.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.chooseRelationDevice

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

/**
 * 功能：选择关联设备view
 */
interface ChooseRelationDeviceContract {
    interface View : MvpView {
        fun getSn(): String

        fun showErrorMsg(msg: String)

        fun getLoadMode(): Int

        fun showDeviceList(fixedCodeDeviceInfo: List<DevicesInfoResponse.FixedCodeDeviceInfo>, theEnd:Boolean)

        fun getUidList(): MutableList<String>

        fun showEmpty()

        fun returnUnInlineDevice(deviceUnInline:DeviceInlineResponse.DeviceInline)

        fun showToastMsg(msg:String)

    }

    interface Presenter : MvpPresenter<View> {
        fun requestDeviceList(showLoading: Boolean)

        fun submitBind(showLoading: Boolean)
    }
}
