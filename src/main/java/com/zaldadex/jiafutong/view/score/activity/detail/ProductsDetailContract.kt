/*
 * Declares the MVP contract for the product detail screen: a plain view and a presenter with
 * loadData.
 */
package com.zaldadex.jiafutong.view.score.activity.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ProductsDetailContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
