/*
 * Pairs the phone-login view and presenter types without adding any methods.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPhone

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface LoginPhoneContract{
    interface View :MvpView
    interface Presenter:MvpPresenter<View>
}
