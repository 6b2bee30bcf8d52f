/*
 * Checks the registration form shown by the view and sends either a verification-code request or a
 * registration request, then passes the server reply back to the view. Both sendCode and register
 * set actionType before calling validateInput, because the verification-code and agreement checks
 * run only when actionType is 1. Replies arrive in handleSuccess, which branches on the response
 * type and treats a data code of "0000" as success and any other code as failure. A reply whose
 * data is null is dropped without notifying the view.
 */
package com.zaldadex.jiafutong.view.user.activity.register

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.user.RegisterResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {
    /**
     * Shared state read by validateInput. Each public action assigns it first, so the checks
     * always match the action being performed.
     */
    var actionType: Int = 0 // 记录操作类型（0:getCode 获取验证码；1:register 注册）

    /**
     * Returns true when the input is invalid, so callers abort on true. The when stops at the
     * first failing check, so the user sees at most one message from this method. If mvpView is
     * null, no check runs and false is returned.
     */
    private fun validateInput(): Boolean {
        var error = false

        mvpView?.let {

            when {
                validatePhone(it.getPhone()) -> error = true
                !PhoneUtils.isMobileNumber(it.getPhone()) -> {
                    error = true
                    it.showToast("手机号码格式错误")
                }
                validatePassword(it.getPassword()) -> error = true
                it.getInviteCode().isNullOrBlank() -> {
                    error = true
                    it.showToast("请输入邀请码")
                }
                // Runs only after every shared check has passed. For example, a 5-character code
                // passes the blank check and then shows the 6-digit message.
                actionType == 1 -> {
                    when {
                        it.getVerifyCode().isNullOrBlank() -> {
                            error = true
                            it.showToast("请输入验证码")
                        }
                        it.getVerifyCode().length != 6 -> {
                            error = true
                            it.showToast("请输入6位的验证码")
                        }
                        !it.isAgreementChecked() -> {
                            error = true
                            it.showToast("请勾选用户服务协议和隐私政策！")
                        }
                    }
                }
            }
        }

        return error
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response) {
            is VerifyCodeResponse -> {
                response.data?.let {
                    // "0000" is the only code treated as success. Any other code reaches
                    // onSendCodeFailure with the same data object.
                    if (it.code == "0000") {
                        mvpView?.onCodeSent(it)
                    } else {
                        mvpView?.onSendCodeFailure(it)
                    }
                }
            }
            is RegisterResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onRegisterSuccess(it)
                    } else {
                        mvpView?.onRegisterFailure(it)
                    }
                }
            }
        }
    }

    override fun register() {
        actionType = 1
        // A true result means a check failed and a message has already been shown, so no request
        // is built.
        if (validateInput()) return

        val params = getParams().apply {
            this["mobile"] = mvpView?.getPhone()
            this["password"] = mvpView?.getPassword()
            this["verifyCode"] = mvpView?.getVerifyCode()
            this["commendCode"] = mvpView?.getInviteCode()
            this["oemUid"] = ""
        }

        request(apiRepository.register(mvpView?.addCommonParams(params)!!))
    }

    override fun sendCode() {
        actionType = 0
        // On invalid input the view's send button is re-enabled and no request is sent.
        if (validateInput()) {
            mvpView?.enableSendButton()
            return
        }

        val params = getParams().apply {
            this["type"] = "1"
            this["mobile"] = mvpView?.getPhone()
            this["commendCode"] = mvpView?.getInviteCode()
            this["oemUid"] = ""
        }

        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
    }
}
