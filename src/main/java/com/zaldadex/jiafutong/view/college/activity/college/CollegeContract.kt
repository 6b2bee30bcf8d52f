/*
 * Defines the college home screen's MVP pair: the presenter loads the home page, and the view
 * either shows it or shows a message.
 */
package com.zaldadex.jiafutong.view.college.activity.college

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

interface CollegeContract {

    interface View : MvpView {
        fun showHomePage(homePageInfo: HomePageInfoResponse.HomePageInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadHomePage()
    }

}
