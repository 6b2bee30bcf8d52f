/*
 * Declares empty view and presenter roles that tie DbjdActivity to DbjdPresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.dbjd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface DbjdContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
