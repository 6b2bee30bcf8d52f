/*
 * Declares the view and presenter roles for the order list screen, both empty.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.orderList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface OrderListContract {
    interface View : MvpView {
    }

    interface Presenter : MvpPresenter<View> {
    }
}
