/*
 * Declares the view and presenter pair for the exchangeable points product list. The presenter
 * loads with or without a loading view, and the view shows the products or a message.
 */
package com.zaldadex.jiafutong.view.score.fragment.use

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse

interface UseContract {
    interface View : MvpView {
        fun showUseList(info: AvailableScoreProductResponse.AvailableScoreProductInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadUseInfo(showLoading: Boolean)
    }
}
