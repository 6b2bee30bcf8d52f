/*
 * Pairs the splash view and presenter: the view requests welcome data by type, and the presenter
 * answers with the loaded info or a failure message.
 */
package com.zaldadex.jiafutong.view.main.activity.splash

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse

interface SplashContract {
    interface View : MvpView {
        fun onWelcomeLoaded(info: WelcomeMouldResponse.WelcomeMouldInfo)
        fun onWelcomeFailed(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestWelcomeMould(type: String)
    }
}
