/*
 * Declares the MVP contract for the settings screen: three presenter requests and the view
 * callbacks they end in. A version response leads to onVersionInfoLoaded or showVersionError, and
 * a pay-password query leads to onPayPasswdStatusLoaded or logMessage.
 */
package com.zaldadex.jiafutong.view.mine.activity.setting

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery

/**
 *
 *   设置
 */
interface SettingContract {

    interface View : MvpView {
        /**
         * 密码设置状态成功
         */
        fun onPayPasswdStatusLoaded(item: HomePayPasswdQuery.HomePayPasswdQueryItem)

        /*
        请求得到数据刷新界面
        */
        fun onVersionInfoLoaded(versionInfo: VersionResponse.VersionInfo)

        fun showVersionError( msg: String?)

        fun logMessage(message: String?)
    }

    interface Presenter : MvpPresenter<View> {
        /*
        版本升级
        */
        fun version()

        /**
         * 登出
         */
        fun logout()

        /**
         * 查询支付密码设置状态
         */
        fun queryPayPasswdStatus()
    }
}
