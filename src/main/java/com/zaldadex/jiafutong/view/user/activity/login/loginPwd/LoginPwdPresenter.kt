/*
 * Validates the login form, builds request parameter maps from values read off the view, and sends
 * them through apiRepository. Replies come back through handleSuccess, which picks a view callback
 * by response type and by whether the response code is "0000". Each login and code-sending entry
 * point sets loginType before calling checkInput, because that field decides whether an SMS code
 * is required. Every request map passes through the view's addCommonParams before it is sent.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPwd

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.SPUtils

class LoginPwdPresenter : BasePresenter<LoginPwdContract.View>(),
    LoginPwdContract.Presenter {
    /**
     * Shared between calls. A value of 1 makes checkInput demand a six-character SMS code in
     * code-login mode, while 0 (set by sendCode) skips that check.
     */
    var loginType:Int =0


    /**
     * Returns true when the input is rejected, and false to let the request go ahead. With no view
     * attached, nothing is checked and false is returned. Example: in code-login mode with
     * loginType 1 and code "12345", the length is 5, not 6, so a toast shows and true is returned.
     */
    private fun checkInput():Boolean{
        mvpView?.let {
            // A true result from validatePhone ends the check as rejected, before the
            // mobile-format test runs.
            if (validatePhone(it.getPhone())) return true
            if(!PhoneUtils.isMobileNumber(it.getPhone())){
                it.showToast("手机号格式错误")
                return true
            }
            // Password mode checks only the password. Code mode checks the code only when
            // loginType is 1.
            if (it.isPasswordLogin()){
                if (validatePassword(it.getPassword(), true)) return true
            }else{
                if (loginType==1){

                    if (it.getVerifyCode().isNullOrBlank()){
                        it.showToast("请输入短信验证码")
                        return true
                    }

                    if (it.getVerifyCode().length != 6) {
                        it.showToast("请输入6位的验证码")
                        return true
                    }

                }
            }
        }
        return false
    }

    override fun loginByPassword() {
        loginType = 1
        // No verify code is put in this request, although checkInput may still demand one when the
        // view is not in password mode.
        if (checkInput())return

        request(apiRepository.loginAccount(
            mvpView?.addCommonParams(getParams().apply {
                put("mobile", mvpView?.getPhone())
                put("password", mvpView?.getPassword())
                put("deviceType",mvpView?.getDeviceType())
                put("deviceOSVer",mvpView?.getDeviceOsVersion())
                put("isService",mvpView?.getIsService())
            })!!))
    }
    /**
     * 通过oemUid 登录
     */
    override fun loginByOem(oemUid: String?) {
        loginType = 1
        if (checkInput())return

        request(apiRepository.login(
            mvpView?.addCommonParams(getParams().apply {
                put("longitude", mvpView?.getLongitude())
                put("latitude", mvpView?.getLatitude())
                put("mobile", mvpView?.getPhone())
                put("password", mvpView?.getPassword())
                put("oemUid", oemUid)
                // The loginType parameter is "0" for password login and "1" for code login; in
                // code login the entered code is sent as well.
                if (mvpView?.isPasswordLogin()!!) {
                    put("loginType", "0")

                } else {
                    put("loginType", "1")
                    put("verifyCode",mvpView?.getVerifyCode())
                }
                put("deviceSN", mvpView?.getDeviceSn())
                put("deviceType", mvpView?.getDeviceType())
                put("deviceOSVer", mvpView?.getDeviceOsVersion())
                put("isService", mvpView?.getIsService())
                // isFaceAuth is always sent as "1", and deviceCid is read from SPUtils storage
                // rather than from the view.
                put("isFaceAuth", "1")
                put("userType", mvpView?.getUserType())
                put("deviceCid", SPUtils.getString("deviceCid"))
            })!!
        ))
    }
    /**
     * Sends the caller's fields with no checkInput step. deviceCid, longitude and latitude are put
     * after putAll, so they replace any same-named keys in hashMap.
     */
    override fun submitFaceAuth(hashMap: HashMap<String, String>) {
        val requestParams = getParams().apply {
            this.putAll(hashMap)
            put("deviceCid", SPUtils.getString("deviceCid"))
            put("longitude", mvpView?.getLongitude())
            put("latitude", mvpView?.getLatitude())
        }
        request(apiRepository.loginCheckFaceAuth(
             mvpView?.addCommonParams(requestParams)!!
            ),true)
    }

    /**
     * Routes each reply by its runtime type to one success or error callback, depending on whether
     * data.code equals "0000". A reply whose data is null, or whose type is not listed, reaches no
     * callback. Example: a LoginAccountResponse with code "1001" calls onOemLoginError with its
     * msg.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UserResponse -> {
                response.data?.apply {
                    if (code == "0000"){
                        mvpView?.onLoginSuccess(this)
                    }else {
                        mvpView?.onLoginError(this)
                    }
                }
            }
            is UpdateFaceAuthResponse->{
                response.data?.apply {
                    if (code == "0000"){
                        mvpView?.onFaceAuthSuccess(this)
                    }else {
                        mvpView?.onFaceAuthError(msg)
                    }
                }
            }
            is VerifyCodeResponse->{
                response.data?.apply {
                    if (code == "0000"){
                        mvpView?.onVerifyCodeSuccess(this)
                    }else {
                        mvpView?.onVerifyCodeError(this)
                    }
                }
            }
            is LoginAccountResponse->{
                response.data?.apply {
                    if (code == "0000"){
                        mvpView?.onOemLoginSuccess(this)
                    }else {
                        mvpView?.onOemLoginError(this.msg)
                    }
                }
            }
        }
    }

    /**
     * Unlike the login calls, a rejected input here also calls onInputInvalid. Setting loginType
     * to 0 means code mode needs only a valid phone before the code is sent.
     */
    override fun sendCode() {
        loginType = 0
        if (checkInput()){
            mvpView?.onInputInvalid()
            return
        }
        request(apiRepository.sendVerifyCodeForReset(
            mvpView?.addCommonParams(getParams().apply {
                // The type is fixed at "10", and oemUid is sent as an empty string.
                put("type", "10")
                put("mobile", mvpView?.getPhone())
                put("oemUid","")
            })!!
        ))
    }

}
