/*
 * Contract between the forgot-password screen and its presenter. The view provides form fields,
 * device details and the chosen OEM, and it receives results through callbacks. The presenter
 * offers three actions: request a code, load OEM info, and confirm the reset.
 */
package com.zaldadex.jiafutong.view.user.activity.pwd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse

interface ForgetPwdContract {
    interface View : MvpView {
        fun getPhone(): String
        fun getDeviceSn(): String?
        fun getOsVersion(): String?
        fun getVerifyCode(): String
        fun getPlatformType(): String?
        fun getPwd(): String
        fun getConfirmPwd(): String
        fun getSelectedOemUid(): String?
        fun getSelectedUserType(): String?
        fun getLoginType(): String?
        fun getSourceTag(): String?
        fun resetSendButton()
        fun showErrorMessage(msg: String?)
        /**
         * Called with the OEM list so the view can pick one or ask the user to choose.
         */
        fun onOemInfoLoaded(it: LoginAccountResponse.LoginOemInfo)
        fun sendFailed(it: VerifyCodeInfo)
        /**
         * isComplete defaults to false, so a caller that leaves it out gets the countdown path
         * rather than closing the screen.
         */
        fun sendSuccess(it: VerifyCodeInfo, isComplete: Boolean = false)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestVerifyCode()
        fun loadOemInfo(oemUid: String?)
        fun onConfirm()
    }
}
