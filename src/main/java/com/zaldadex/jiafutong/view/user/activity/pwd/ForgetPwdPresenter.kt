/*
 * Drives the forgotten-password screen: it validates the form held by the view, builds request
 * parameters from the view's getters and sends them through apiRepository, then routes successful
 * responses back to the view. The mode field is shared state. loadOemInfo sets it to 0 for
 * phone-only checks, and onConfirm sets it to 1 for the full form. handleSuccess reads it again to
 * choose which sendSuccess overload to call. requestVerifyCode checks only the phone and posts a
 * loginAccount request, whose reply reaches the view through onOemInfoLoaded.
 */
package com.zaldadex.jiafutong.view.user.activity.pwd

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ForgetPwdPresenter : BasePresenter<ForgetPwdContract.View>(), ForgetPwdContract.Presenter {

    /**
     * 0:验证码获取
     */
    var mode: Int = 0

    /**
     * Returns true when a check fails, after showing a toast, and false when all checks pass. If
     * mvpView is null the apply block is skipped and the result is false.
     */
    private fun validateInput(): Boolean {
        mvpView?.apply {
            // A true from validatePhone ends validation as failed before the mobile-format check
            // runs.
            if (validatePhone(getPhone())) return true
            if (!PhoneUtils.isMobileNumber(getPhone())) {
                showToast("手机号码格式错误")
                return true
            } else {
                when (mode) {
                    1 -> {
                        if (getVerifyCode().isNullOrBlank()) {
                            showToast("验证码不能为空")
                            return true
                        }
                        // The blank check above has already returned for a null code, so the `!!`
                        // holds here. For example, "12345" has length 5 and gets the six-digit
                        // toast.
                        if (getVerifyCode()!!.length != 6) {
                            showToast("请输入6位的验证码")
                            return true
                        }
                        if (validatePassword(getPwd())) return true
                        if (getConfirmPwd().isNullOrBlank()) {
                            showToast("确认密码不能为空")
                            return true
                        }
                        // Structural equality is used, so "abc123" against "abc124" fails with the
                        // mismatch toast.
                        if (getPwd() != getConfirmPwd()) {
                            showToast("两次密码不一致")
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onConfirm() {
        // If validation fails, mode is restored so that a later reply is not dispatched as if a
        // confirm were pending.
        val previousMode = mode
        mode = 1
        if (validateInput()) {
            mode = previousMode
            return
        }
        // Each value is read from the view again rather than taken from validateInput, so a null
        // view puts null values here.
        val params = getParams()
        params.put("mobile", mvpView?.getPhone())
        params.put("verifyCode", mvpView?.getVerifyCode())
        params.put("password", mvpView?.getPwd())
        params.put("oemUid", mvpView?.getSelectedOemUid())
        params.put("isService", mvpView?.getLoginType())
        params.put("userType", mvpView?.getSelectedUserType())
        request(apiRepository.forgetPwd(mvpView?.addCommonParams(params)!!))
    }

    override fun loadOemInfo(oemUid: String?) {
        // Mode 0 limits validateInput to the phone checks; the code and password fields may still
        // be empty.
        mode = 0
        if (validateInput()) {
            // Failure re-enables the send button so the user can try again.
            mvpView?.resetSendButton()
            return
        }
        val params = getParams()
        params.put("mobile", mvpView?.getPhone())
        params.put("type", "2")
        params.put("oemUid", oemUid)
        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
    }

    override fun requestVerifyCode() {
        // Only validatePhone runs here, without the mobile-format check that validateInput adds.
        if (validatePhone(mvpView?.getPhone())) {
            mvpView?.resetSendButton()
            return
        }
        val params = getParams()
        params.put("mobile", mvpView?.getPhone())
        params.put("password", mvpView?.getPwd())
        params.put("verifyCode", mvpView?.getVerifyCode())
        params.put("deviceSN", mvpView?.getDeviceSn())
        params.put("deviceType", mvpView?.getPlatformType())
        params.put("deviceOSVer", mvpView?.getOsVersion())
        params.put("deviceOSVer", mvpView?.getOsVersion())
        params.put("deviceLocation", mvpView?.getSourceTag())
        params.put("isService", mvpView?.getLoginType())
        request(apiRepository.loginAccount(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Responses of other types, and responses whose data is null, are ignored.
        if (response is VerifyCodeResponse) {
            response.data?.let {
                // Only the code "0000" counts as success; any other code goes to the failure
                // callback with the same info.
                if (it.code == "0000") {
                    if (mode == 0) {
                        mvpView?.sendSuccess(it)
                    } else {
                        mvpView?.sendSuccess(it, true)
                    }
                } else {
                    mvpView?.sendFailed(it)
                }
            }
        } else if (response is LoginAccountResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.onOemInfoLoaded(it)
                } else {
                    mvpView?.showErrorMessage(it.msg)
                }
            }
        }
    }
}
