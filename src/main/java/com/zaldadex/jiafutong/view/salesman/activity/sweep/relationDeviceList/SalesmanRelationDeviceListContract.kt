/*
 * Declares the calls between the device list screen and its presenter. The view supplies the
 * request inputs (sn, modelType, office code, uids to unlink and the current request mode) and
 * receives list pages, unbind results and errors. The presenter exposes one request for the list
 * and one for unlinking.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.relationDeviceList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

/**
 * 本页对外提供的功能的描述
 */
interface SalesmanRelationDeviceListContract {

    interface View : MvpView{
        /**
         * Returns 1, 2 or 3; any value other than 3 makes the presenter restart at page one.
         */
        fun getRequestMode(): Int
        fun getSn(): String
        fun getModelType():String
        fun getOfficeCode(): String
        fun getUidList(): MutableList<String>
        /**
         * theEnd true means the server reports no page after this one.
         */
        fun showDevices(fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>, theEnd: Boolean)
        fun showUnbindError(msg: String)
        fun onUnbindSuccess(deviceUnInline: DeviceInlineResponse.DeviceInline)
        fun showListError(msg: String)
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View>{

        //请求设备列表
        fun requestDevices(showDialog: Boolean)

        //解除当前用户和某个设备关联的关系
        fun requestUnbind(showDialog: Boolean)
    }
}
