/*
 * Declares both sides of the verification screen. The presenter pulls the typed code, trade type
 * and amount from the View, then reports back through its callbacks. enableSendButton handles
 * requests that end in an error rather than a reply.
 */
package com.zaldadex.jiafutong.view.mine.activity.verify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse

interface VerifyContract{

    interface View : MvpView {
        fun showMessage(msg: String)
        fun onOfficeDrawSuccess(info: OfficeDrawResponse.OfficeDrawInfo)
        fun getTradeType() : String?
        fun getTradeAmount() : String?

        /**
         *获取验证码
         */
        fun getVerifyCode(): String

        fun onSendCodeSuccess(info: VerifyCodeInfo)
        fun onSendCodeFailure(info: VerifyCodeInfo)
        fun enableSendButton()
    }

    interface Presenter : MvpPresenter<View> {
        fun submit()
        fun sendCode()
    }
}
