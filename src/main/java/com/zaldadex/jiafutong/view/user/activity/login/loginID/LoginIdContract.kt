/*
 * Defines the login screen's MVP contract. The view supplies the typed credentials and device
 * details and receives the results. The presenter offers login, which fetches the OEM list, and
 * loginWithOem, which performs the final login.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginID

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse

interface LoginIdContract {

    interface View : MvpView {
        fun onLoginFailed(userInfo: UserResponse.UserInfo)
        fun onLoginSuccess(userInfo: UserResponse.UserInfo)
        fun onOemInfoLoaded(oemInfo: LoginAccountResponse.LoginOemInfo)
        fun showOemInfoError(msg: String?)

        fun getPhone(): String
        fun getPassword(): String
        fun getDeviceSn(): String?
        fun getDeviceType(): String?
        fun getOsVersion(): String?
        fun getDeviceLocation(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun login()
        /**
         * The uid comes from the single listed OEM or from the picker.
         */
        fun loginWithOem(oemUid: String?)
    }
}
