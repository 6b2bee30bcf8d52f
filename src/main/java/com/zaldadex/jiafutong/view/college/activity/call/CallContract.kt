/*
 * Declares the empty view and presenter contract for the phone call screen.
 */
package com.zaldadex.jiafutong.view.college.activity.call

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface CallContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<CallContract.View> {

    }

}
