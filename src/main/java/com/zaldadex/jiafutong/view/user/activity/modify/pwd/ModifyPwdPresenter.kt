/*
 * Drives the logged-in "change login password" flow: it reads input from the view, checks it,
 * sends parameter maps to apiRepository and passes verification responses back to the view. The
 * one shared state is mode, and it does two jobs. validateInput only checks anything when mode is
 * 1, and handleSuccess uses mode to decide whether the view should close. So each entry point sets
 * mode before it validates, and submit puts the old value back when input is rejected.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.pwd

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.utils.EditTextContentUtil
import com.zaldadex.jiafutong.utils.SPUtils

class ModifyPwdPresenter : BasePresenter<ModifyPwdContract.View>(), ModifyPwdContract.Presenter {
    /**
     * Read again when the response arrives, so whatever value it holds at that moment decides how
     * the result is shown.
     */
    private var mode = 0 //0表示获取验证码 ；1表示提交修改

    //校验不通过时提示并返回true；i为0校验原密码，否则校验新密码
    private fun validatePassword(pwd: String?, i: Int): Boolean {
        if (pwd.isNullOrBlank()) {
            if (i == 0) mvpView?.showToast("请输入原登录密码") else mvpView?.showToast("请输入新的登录密码")
            return true
        }
        if (pwd.length < 8) {
            mvpView?.showToast("请输入8 - 16的字母及数字组合")
            return true
        }
        if (!EditTextContentUtil.isPasswordValid(pwd)) {
            mvpView?.showToast("请输入8 - 16的字母及数字组合")
            return true
        }
        return false
    }

    //仅在提交修改时校验，校验不通过返回true
    private fun validateInput(): Boolean {
        // If no view is attached, the block is skipped and the input counts as passing.
        mvpView?.let { view ->
            if (mode == 1) {
                if (validatePassword(view.getOldPassword(), 0)) {
                    return true
                }
                if (validatePassword(view.getNewPassword(), 1)) {
                    return true
                }
                // Runs only after both passwords passed validatePassword on their own.
                if (view.getOldPassword() == view.getNewPassword()) {
                    view.showToast("新密码不可以与旧密码一致")
                    return true
                }
                if (view.getConfirmPassword().isNullOrBlank()) {
                    view.showToast("请再次输入新的登录密码")
                    return true
                }
                if (view.getNewPassword() != view.getConfirmPassword()) {
                    view.showToast("两次新密码不相同，请重新输入")
                    return true
                }
                if (view.getCode().isNullOrBlank()) {
                    view.showToast("请输入验证码")
                    return true
                }
                // Only a minimum length is enforced: "12345" is rejected, while any code of 6 or
                // more characters passes.
                if (view.getCode().length < 6) {
                    view.showToast("请输入6位的验证码")
                    return true
                }
            }
        }
        return false
    }

    override fun sendCode() {
        // With mode 0, validateInput checks nothing, so the request always goes ahead.
        mode = 0
        if (validateInput()) {
            mvpView?.enableSendButton()
            return
        }
        val params = getParams()
        params["mobile"] = mvpView?.getMobile()
        // Request type "6" is sent together with the OEM uid stored in SPUtils.
        params["type"] = "6"
        params["oemUid"] = SPUtils.getString("OEM_UID")
        val call = apiRepository
            .sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!)
        request(call)
    }


    override fun submit() {
        val previousMode = mode
        mode = 1
        if (validateInput()) {
            // Restoring mode keeps a rejected submit from changing how a code response still in
            // flight is reported.
            mode = previousMode
            return
        }

        /**
         *  mobile	String	手机号
         *  token	String	登录token
         *  oldPassword	String	旧密码
         *  verifyCode	String	验证码
         *  newPassword	String	新密码
         */
        val params = getParams()
        params["mobile"] = mvpView?.getMobile()
        params["token"] = mvpView?.getToken()
        params["oldPassword"] = mvpView?.getOldPassword()
        params["verifyCode"] = mvpView?.getCode()
        params["newPassword"] = mvpView?.getNewPassword()
        // isService is filled from the stored LOGIN_TYPE value.
        params["isService"]= SPUtils.getString("LOGIN_TYPE")
        params["oemUid"]= SPUtils.getString("OEM_UID")
        params["userType"]= mvpView?.getUserType()
        val call = apiRepository.modifyPwd(mvpView?.addCommonParams(params)!!)
        request(call)
    }

    /**
     * Only VerifyCodeResponse is handled here; any other response type, or a null data field,
     * leaves the view unchanged.
     */
    override fun handleSuccess(response: BaseResponse<*>) {

        when (response) {
            is VerifyCodeResponse -> {
                response.data?.apply {
                    // "0000" is the success code; any other code goes to sendFailure.
                    if (code == "0000") {
                        // In mode 0 the view is told not to finish. In mode 1 (a successful
                        // submit) it is told to finish.
                        if (mode == 0)
                            mvpView?.sendSuccess(this, false)
                        else
                            mvpView?.sendSuccess(this, true)
                    } else {
                        mvpView?.sendFailure(this)
                    }
                }
            }
        }
    }

    fun getMode(): Int {
        return mode
    }

    /**
     * Lets callers overwrite the mode that validation and handleSuccess depend on.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }
}
