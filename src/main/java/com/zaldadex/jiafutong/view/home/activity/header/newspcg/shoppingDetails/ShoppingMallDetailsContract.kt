package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse

interface ShoppingMallDetailsContract {

    interface Presenter : MvpPresenter<View> {
        fun loadDetails()
    }

    /**
     * The view supplies the product uid for the request. Responses whose code is not "0000" reach
     * showDetailsError.
     */
    interface View : MvpView {
        fun getSourceId(): String?
        fun showDetails(details: ShoppingDetailsResponse.ShoppingDetailsInfo)
        fun showDetailsError(msg: String?)
        fun getProductUid(): String
    }
}
