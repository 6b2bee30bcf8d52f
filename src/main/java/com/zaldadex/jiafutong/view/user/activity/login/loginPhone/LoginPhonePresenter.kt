/*
 * Presenter for the phone-login screen, with all behaviour inherited from BasePresenter.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPhone

import com.zaldadex.jiafutong.base.BasePresenter

class LoginPhonePresenter :BasePresenter<LoginPhoneContract.View>(),LoginPhoneContract.Presenter
