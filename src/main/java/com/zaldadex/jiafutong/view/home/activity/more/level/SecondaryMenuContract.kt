/*
 * Declares empty view and presenter contracts for the secondary menu screen on top of the shared
 * MVP base types.
 */
package com.zaldadex.jiafutong.view.home.activity.more.level

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SecondaryMenuContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {
        
    }
}
