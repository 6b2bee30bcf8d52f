/*
 * Pairs the main screen's view and presenter for the app update check. The presenter reads version
 * and device details from View, then reports back through showUpdateDialog or onUpdateAppFail.
 */
package com.zaldadex.jiafutong.view.main.activity.main

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse

interface MainActivityContract {
    interface View : MvpView {
        //获取应用程序版本名称
        fun getAppVersion(): String

        fun getDeviceName(): String

        /**
         * Receives the server's msg when the response code is not "0000".
         */
        fun onUpdateAppFail(msg: String)

        //获取构建号
        fun getBuildNumber(): String

        //获取手机型号
        fun getDeviceModel(): String

        //获取系统版本
        fun getSystemVersion(): String

        //显示更新提示
        fun showUpdateDialog(it: UpdateAppResponse.UpdateAppResponseInfo)
    }

    interface Presenter : MvpPresenter<View> {
        //检查Android新版本
        fun checkAppUpdate()


    }
}
