/*
 * Pairs the settings screen with its presenter. The view receives pay-password status, version
 * info, log text and toast messages. The presenter exposes the pay-password query, logout and
 * version check.
 */
package com.zaldadex.jiafutong.view.salesman.activity.setting

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery

interface SalesmanSettingContract {
    interface View : MvpView {
        fun showLog(message: String?)

        fun showPayPasswordStatus(info: HomePayPasswdQuery.HomePayPasswdQueryItem)

        fun showVersionInfo(info: VersionResponse.VersionInfo)

        fun showMessage(message: String?)

    }

    interface Presenter : MvpPresenter<View> {
        fun queryPayPasswd()

        fun logout()

        fun version()
    }
}
