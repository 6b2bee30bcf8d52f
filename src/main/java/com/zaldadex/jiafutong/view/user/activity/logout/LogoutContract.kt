/*
 * Logout view-presenter contract: the presenter's logout() answers through the view's
 * onLogoutSuccess or showLogoutError(msg).
 */
package com.zaldadex.jiafutong.view.user.activity.logout

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

class LogoutContract {
    interface View : MvpView {
        fun showLogoutError(msg: String)
        fun onLogoutSuccess()
    }

    interface Presenter : MvpPresenter<View> {
        fun logout()
    }
}
