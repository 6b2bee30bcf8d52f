/*
 * Declares empty Presenter and View interfaces that only inherit the base MVP contracts and add no
 * methods.
 */
package com.zaldadex.jiafutong.view.realnameverify.distinguishphoto

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface DistinguishContract {

    interface Presenter : MvpPresenter<View> {

    }

    interface View : MvpView {

    }
}
