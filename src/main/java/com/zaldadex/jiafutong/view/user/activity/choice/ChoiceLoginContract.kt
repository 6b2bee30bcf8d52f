/*
 * Declares both sides of the login choice screen. The presenter takes a type string, and the view
 * receives either the mould data or the server message.
 */
package com.zaldadex.jiafutong.view.user.activity.choice

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse

interface ChoiceLoginContract {
    interface Presenter : MvpPresenter<View> {
        fun login(type: String)
    }

    interface View : MvpView {
        fun showWelcomeMould(it: WelcomeMouldResponse.WelcomeMouldInfo)
        fun showWelcomeMouldError(msg: String?)
    }
}
