/*
 * Empty MVP contract linking the confirm-login screen and its presenter. Neither interface adds
 * methods.
 */
package com.zaldadex.jiafutong.view.user.activity.confirmLogin

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ConfirmLoginContract {

    interface Presenter : MvpPresenter<View> {

    }

    interface View : MvpView {

    }
}
