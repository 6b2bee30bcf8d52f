/*
 * MVP contract for registration. The presenter offers two actions, sending a code and registering.
 * The view supplies the form's current field values as non-null strings and the agreement flag,
 * and receives success and failure callbacks for each action plus a way to re-enable the send
 * button.
 */
package com.zaldadex.jiafutong.view.user.activity.register

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.RegisterResponse

interface RegisterContract {
    interface Presenter : MvpPresenter<RegisterContract.View> {
        fun sendCode()

        fun register()
    }

    interface View : MvpView {
        fun getPhone(): String

        fun getVerifyCode(): String

        fun getInviteCode(): String

        fun getPassword(): String

        fun getConfirmPassword(): String

        fun onSendCodeFailure(info: VerifyCodeInfo)

        fun onCodeSent(info: VerifyCodeInfo)

        /**
         * Lets the presenter make the send button clickable again, since the view disables it when
         * a send starts.
         */
        fun enableSendButton()

        fun onRegisterSuccess(info: RegisterResponse.RegisterInfo)

        fun onRegisterFailure(info: RegisterResponse.RegisterInfo)

        fun isAgreementChecked(): Boolean
    }
}
