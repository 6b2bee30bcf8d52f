/*
 * Declares the Alipay binding contract. The presenter reads the name, account, verification code
 * and mobile from the view properties and answers through the callbacks. enableSendButton,
 * showCodeSent and showCodeFailure all let the screen turn its send button back on.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.zfb

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BindAliPayResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface BindZfbContract {
    interface View : MvpView {
        val name: String? // 真实姓名

        val account: String? // 支付宝账户

        val verifyCode: String? // 短信验证码

        val mobile: String?

        fun showBindResult(it: BindAliPayResponse.BindAliPayInfo)

        fun onOfficeInfoLoaded(it: OfficeInfoResponse.OfficeInfo)

        fun showFailure(msg: String)

        fun enableSendButton()

        fun showCodeSent(it: VerifyCodeInfo)

        fun showCodeFailure(it: VerifyCodeInfo)

        fun showBindError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOfficeInfo()

        fun submitBind()

        fun sendCode()
    }
}
