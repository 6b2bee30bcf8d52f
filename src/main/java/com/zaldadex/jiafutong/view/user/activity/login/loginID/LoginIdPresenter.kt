/*
 * Drives a two-step login. login validates the input and posts credentials and device details to
 * loginAccount. loginWithOem repeats the check and posts the same fields plus oemUid and deviceCid
 * to login. handleSuccess dispatches by response type: LoginAccountResponse goes to the OEM-list
 * callbacks and UserResponse to the login callbacks. In each case code "0000" selects the success
 * branch, and null data is ignored.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginID

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.SPUtils

class LoginIdPresenter : BasePresenter<LoginIdContract.View>(), LoginIdContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UserResponse -> {
                response.data?.let {
                    // Any code other than "0000" is passed to onLoginFailed, which shows the
                    // response's msg.
                    if (it.code == "0000") {
                        mvpView?.onLoginSuccess(it)
                    } else {
                        mvpView?.onLoginFailed(it)
                    }
                }
            }
            is LoginAccountResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onOemInfoLoaded(it)
                    } else {
                        mvpView?.showOemInfoError(it.msg)
                    }
                }
            }
        }
    }

    /**
     * Returns true when the input is rejected, so callers return early. Checks run in order:
     * phone, then phone format, then password, and the first failure stops the rest.
     */
    private fun checkInput(): Boolean {
        mvpView?.run {
            if (validatePhone(getPhone())) return true
            if (!PhoneUtils.isMobileNumber(getPhone())) {
                showToast("手机号格式错误")
                return true
            }
            if (validatePassword(getPassword(), true)) return true
        }
        return false
    }

    override fun login() {
        if (checkInput()) return
        // getParams is filled with credentials and device details, then merged with common params
        // before sending.
        val params = getParams().apply {
            put("mobile", mvpView?.getPhone())
            put("password", mvpView?.getPassword())
            put("deviceSN", mvpView?.getDeviceSn())
            put("deviceType", mvpView?.getDeviceType())
            put("deviceOSVer", mvpView?.getOsVersion())
            put("deviceLocation", mvpView?.getDeviceLocation())
        }
        request(apiRepository.loginAccount(mvpView?.addCommonParams(params)!!))
    }

    override fun loginWithOem(oemUid: String?) {
        if (checkInput()) return
        val params = getParams().apply {
            put("mobile", mvpView?.getPhone())
            put("password", mvpView?.getPassword())
            put("oemUid", oemUid)
            put("deviceSN", mvpView?.getDeviceSn())
            put("deviceType", mvpView?.getDeviceType())
            put("deviceOSVer", mvpView?.getOsVersion())
            put("deviceLocation", mvpView?.getDeviceLocation())
            // deviceCid comes from stored preferences and is sent only in this second request.
            put("deviceCid", SPUtils.getString("deviceCid"))
        }
        request(apiRepository.login(mvpView?.addCommonParams(params)!!))
    }
}
