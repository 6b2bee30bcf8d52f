/*
 * Pairs the guide screen with its presenter: the presenter issues the welcome and office-info
 * requests, and the view receives welcome content or an error message.
 */
package com.zaldadex.jiafutong.view.main.activity.guide

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse

interface GuideContract {

    interface View : MvpView {
        fun onWelcomeError(msg: String?)

        fun onWelcomeInfo(it: WelcomeMouldResponse.WelcomeMouldInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun requestOfficeInfo()

        fun requestWelcome(type : String)

    }

}
