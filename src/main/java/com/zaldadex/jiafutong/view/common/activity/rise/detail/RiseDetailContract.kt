/*
 * Declares the view and presenter roles for the detail screen; neither adds members beyond its MVP
 * base.
 */
package com.zaldadex.jiafutong.view.common.activity.rise.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 详情页契约
 */
interface RiseDetailContract {
    interface View : MvpView {
    }

    interface Presenter : MvpPresenter<View> {
    }
}
