/*
 * MVP contract: the View exposes the entered values for the presenter to read and receives
 * password-status callbacks, and the Presenter offers a single submit keyed by code type.
 */
package com.zaldadex.jiafutong.view.mine.activity.payPasswordSetting

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface PayPasswordSettingContract {
    interface View : MvpView {
        fun getPayPwd(): String?
        fun getVerifyCode(): String?
        fun getRePwd(): String?
        fun onModifyPwdResult(passwdStatus: String?)
        fun onSetPwdResult(passwdStatus: String?)
        override fun showError(msg: String?)
    }
    interface Presenter : MvpPresenter<View> {
        fun submit(codeType: String?)
    }
}
