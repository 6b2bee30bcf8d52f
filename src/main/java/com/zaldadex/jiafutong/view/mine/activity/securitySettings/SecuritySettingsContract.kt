/*
 * Defines the MVP pair for the pay-password settings screen. The View receives query and update
 * results and exposes status and payPassword so the Presenter can pull request values from it.
 */
package com.zaldadex.jiafutong.view.mine.activity.securitySettings

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse

interface SecuritySettingsContract {
    interface View : MvpView {
        fun showMessage(msg: String?)
        fun onPayPasswordInfo(info: PayPasswordStateResponse.PayPasswordInfo)
        fun onPayPasswordError(msg: String?)
        fun onPayPasswdQuerySuccess(item: HomePayPasswdQuery.HomePayPasswdQueryItem)

        /**
         * The presenter reads this while building an update, and reads payPassword only when it
         * equals "0".
         */
        val status: String?

        val payPassword: String?
    }

    interface Presenter : MvpPresenter<View> {
        fun queryPayPasswordState()
        fun updatePayPassword()
    }
}
