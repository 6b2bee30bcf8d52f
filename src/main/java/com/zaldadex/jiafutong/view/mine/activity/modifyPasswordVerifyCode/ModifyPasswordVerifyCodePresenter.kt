/*
 * Sends the verification code for a reset. sendCode first checks the view's phone, and a rejected
 * phone re-enables the view's send button and stops. Otherwise it builds parameters with the code
 * type and mobile, adds the view's common parameters, and requests sendVerifyCodeForReset. The
 * result comes back through handleSuccess. A VerifyCodeResponse whose data code is "0000" goes to
 * onSendCodeSuccess, and any other code goes to onSendCodeFailure.
 */
package com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ModifyPasswordVerifyCodePresenter : BasePresenter<ModifyPasswordVerifyCodeContract.View>(),
        ModifyPasswordVerifyCodeContract.Prensenter {

    /**
     * 检查手机号
     */
    private fun validatePhone(): Boolean {
        // Returns true when the phone is rejected. A true result from the String overload ends the
        // check without a toast here; a number failing PhoneUtils.isMobileNumber gets the format
        // toast.
        mvpView?.let {
            when {
                validatePhone(it.getPhone()) -> return true
                !PhoneUtils.isMobileNumber(it.getPhone()) -> {
                    it.showToast("手机号格式错误")
                    return true
                }
                else -> return false

            }
        }
        // Reached only when no view is attached.
        return false
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            // With null data, neither callback runs.
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.onSendCodeSuccess(it)
                } else mvpView?.onSendCodeFailure(it)
            }
        }
    }

    /**
     * 发送验证码
     */
    override fun  sendCode() {
        if (validatePhone()) {
            mvpView?.enableSendButton()
            return
        }
        val p = getParams()
        // Type and mobile come from the view, e.g. codeType "13" and the stored reserved mobile.
        p["type"] = mvpView?.getCodeType()
        p["mobile"] = mvpView?.getPhone()
        request(apiRepository
                .sendVerifyCodeForReset(mvpView?.addCommonParams(p)!!))
    }
}
