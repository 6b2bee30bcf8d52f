/*
 * Runs the app update check for the main screen. checkAppUpdate builds a request from the view's
 * version and device details, sends it through apiRepository, and BasePresenter later routes the
 * reply into handleSuccess. That method forwards an UpdateAppResponse to the view as either a
 * dialog or a failure message.
 */
package com.zaldadex.jiafutong.view.main.activity.main

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse

class MainActivityPresenter : BasePresenter<MainActivityContract.View>(), MainActivityContract.Presenter {

    override fun checkAppUpdate() {
        // getParams supplies the base map; the device and version fields are added on top before
        // addCommonParams.
        val map = getParams()
        map.put("devType", "0")
        map.put("appCurrVer", mvpView?.getAppVersion())
        map.put("buildNbr", mvpView?.getBuildNumber())
        map.put("devModel", mvpView?.getDeviceModel())
        map.put("devName", mvpView?.getDeviceName())
        map.put("systemVer", mvpView?.getSystemVersion())
        // An attached view is required here: addCommonParams is called on mvpView and its result
        // is asserted non-null with !!.
        request(apiRepository.checkAppUpdate(mvpView?.addCommonParams(map)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies of other types are ignored here, and a null data field is dropped without a
        // callback.
        if (response is UpdateAppResponse) {
            val info = response.data

            if (info != null) {
                // Only the exact code "0000" counts as success; any other code, such as "0001",
                // goes to onUpdateAppFail with the server's msg.
                if ("0000" == info.code) {
                    mvpView?.showUpdateDialog(info)
                }else{
                    mvpView?.onUpdateAppFail(info.msg)
                }
            }
        }
    }
}
