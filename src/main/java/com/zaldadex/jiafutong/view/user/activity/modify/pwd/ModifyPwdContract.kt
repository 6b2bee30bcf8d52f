/*
 * Contract for the password-change screen: the presenter's submit and sendCode pull form values
 * and user identity from the view's getters and report back through sendSuccess, sendFailure or
 * enableSendButton.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.pwd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo

/**
 * 类功能说明：修改密码接口
 */
interface ModifyPwdContract {
    interface View : MvpView {
        fun getOldPassword(): String

        fun getMobile(): String?

        fun getConfirmPassword(): String

        fun getUserType(): String?
        fun getNewPassword(): String

        fun enableSendButton()

        /**
         * isFinish defaults to false, which the activity treats as a sent code and starts the
         * countdown.
         */
        fun sendSuccess(it: VerifyCodeInfo, isFinish: Boolean = false)

        fun getCode(): String

        fun sendFailure(it: VerifyCodeInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun submit()

        fun sendCode()
    }
}
