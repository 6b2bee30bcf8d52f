/*
 * Defines what the password and SMS-code login screen supplies and receives. The view exposes the
 * entered phone, password and code, plus device and location details, for the presenter to read.
 * It also takes the callbacks the presenter invokes once a reply arrives. The presenter offers
 * password, oemUid, face-auth and code-sending requests, and each one reports back through the
 * matching success or error callback.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPwd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

interface LoginPwdContract{
    interface View:MvpView{
        /**
         * 获取用户手机号
         */
        fun getPhone():String
        /**
         * 获取用户登录密码
         */
        fun getPassword():String

        fun getVerifyCode():String

        /**
         * Chooses between the password branch and the SMS-code branch in the input checks, and
         * sets the loginType value that loginByOem sends.
         */
        fun isPasswordLogin():Boolean
        fun getIsService():String
        /**
         * 输入有误
         */
        fun onInputInvalid()

        fun getDeviceSn():String?

        fun getLongitude(): String?

        fun getLatitude(): String?
        fun getDeviceType(): String?

        fun getDeviceOsVersion(): String?

        fun getUserType(): String?

        fun requestLocation()

        /**
         * Both login callbacks receive the returned user info; which one is called depends on
         * whether its code was "0000".
         */
        fun onLoginSuccess(userInfo: UserResponse.UserInfo)
        fun onLoginError(userInfo: UserResponse.UserInfo)
        fun onVerifyCodeSuccess(info: VerifyCodeInfo)
        fun onVerifyCodeError(info: VerifyCodeInfo)

        fun onFaceAuthError(msg:String?)

        fun onFaceAuthSuccess(updateInfo:UpdateFaceAuthResponse.UpdateFaceAuthInfo)


        fun onOemLoginSuccess(oemInfo:LoginAccountResponse.LoginOemInfo)
        fun onOemLoginError(msg:String?)
    }
    interface Presenter : MvpPresenter<View>{
        fun loginByPassword()
        fun loginByOem(oemUid:String?)
        /**
         * 提交实名信息
         */
        fun submitFaceAuth(hashMap: HashMap<String,String>)

        fun sendCode()
    }
}
