/*
 * Declares the view and presenter roles pairing SpreadActivity with SpreadPresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.increment.spread

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 推广MVP契约类
 */
interface SpreadContract{
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
