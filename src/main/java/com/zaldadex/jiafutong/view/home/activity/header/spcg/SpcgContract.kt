/*
 * Empty view and presenter contracts binding the Spcg screen to the MVP bases.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spcg

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SpcgContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
