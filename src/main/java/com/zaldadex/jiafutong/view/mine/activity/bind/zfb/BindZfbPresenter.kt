/*
 * Issues the three Alipay-binding requests and routes every reply by response type in
 * handleSuccess. A data code of "0000" selects the success callback, any other code selects the
 * failure callback, and null data triggers nothing. sendCode and submitBind share validateInput,
 * and requestType decides whether the verification code is also checked, so each action sets it
 * before validating. Request parameters start from getParams and pass through the view's
 * addCommonParams.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.zfb

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BindAliPayResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil
import com.zaldadex.jiafutong.utils.SPUtils

class BindZfbPresenter : BasePresenter<BindZfbContract.View>(), BindZfbContract.Presenter {
    /**
     * pageIndex and pageSize go out with every bind request as "0" and "10", since nothing here
     * changes them.
     */
    var pageIndex: Int = 0
    /**
     * Set to 0 for sending a code and 1 for binding, then read by validateInput.
     */
    var requestType: Int = 0
    var pageSize = 10

    override fun loadOfficeInfo() {
        // The !! throws if no view is attached or addCommonParams returns null, so this must run
        // while the screen is attached.
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Responses of any other type fall through without effect.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BindAliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showBindResult(it)

                    } else {
                        mvpView?.showBindError(it.msg)
                    }
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showCodeSent(it)
                    } else {
                        mvpView?.showCodeFailure(it)
                    }
                }
            }
            is OfficeInfoResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onOfficeInfoLoaded(it)
                    } else {
                        mvpView?.showFailure(it.msg)
                    }
                }
            }
        }
    }

    override fun sendCode() {
        // Setting 0 before validation keeps the verification code out of the checks, because none
        // exists yet when sending.
        requestType = 0
        if (validateInput()) {
            // Validation failed, so this undoes the button disable the screen applied on click.
            mvpView?.enableSendButton()
            return
        }
        val params = getParams()
        params["type"] = "7"
        // The code goes to the mobile from the office info, not to the Alipay account typed in.
        params["mobile"] = mvpView?.mobile
        params["oemUid"] = SPUtils.getString("OEM_UID")

        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
    }

    override fun submitBind() {
        requestType = 1
        // Unlike sendCode, a failed bind validation leaves the confirm button alone, since the
        // screen never disabled it.
        if (validateInput()) {
            return
        }
        val params = getParams()
        params["alipayAccount"] = mvpView?.account
        params["verifyCode"] = mvpView?.verifyCode
        params["name"] = mvpView?.name
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.bindAliPay(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 校验输入
     * */
    private fun validateInput(): Boolean {
        mvpView?.let {
            when {
                it.name.isNullOrEmpty() -> {
                    it.showToast("姓名不能为空")
                    return true
                }

                it.account.isNullOrEmpty() -> {
                    it.showToast("支付宝账户不能为空")
                    return true
                }

                // A valid all-digit mobile number matches this branch and leaves the when block
                // without error, so the email check never runs for it.
                RegexUtil.isNumber(it.account) -> {
                    if (!PhoneUtils.isMobileNumber(it.account)) {
                        it.showToast("请输入正确的手机号")
                        return true
                    }
                }
                !RegexUtil.isEmail(it.account) -> {
                    it.showToast("请输入正确的邮箱账号")
                    return true
                }
            }

            // Only a bind needs a code, and it must be at least 6 characters long. For example,
            // "12345" is rejected while "123456" passes.
            if (requestType == 1) {
                when {
                    it.verifyCode.isNullOrEmpty() -> {
                        it.showToast("验证码不能为空")
                        return true
                    }

                    it.verifyCode!!.length < 6 -> {
                        it.showToast("请输入正确的验证码")
                        return true
                    }
                }
            }
        }
        // Also returned when no view is attached, in which case no check runs.
        return false
    }


}
