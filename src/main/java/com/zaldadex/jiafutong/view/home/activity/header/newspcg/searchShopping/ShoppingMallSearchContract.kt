/*
 * Contract for the goods search screen. The view supplies the product type, keyword and search
 * mode, and shows messages, an empty state or a page of goods with an end flag. The presenter
 * exposes only loadData.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.searchShopping

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

interface ShoppingMallSearchContract {
    interface View : MvpView {
        fun showMessage(msg: String?)
        fun getProductTypeUid(): String?
        fun getSearchKeyword(): String?
        fun showEmpty()
        fun getSearchMode(): Int?
        fun showGoods(goodsInfo: ShoppingGoodsResponse.GoodsInfo, theEnd: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
