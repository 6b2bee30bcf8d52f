/*
 * Declares the product screen's MVP pair. The presenter loads a page of products, and the view
 * supplies its load mode and channel code and receives the page, an empty state or an error.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceModel

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse

/**
 * 功能描述: 选择商品
 */
interface ChoiceModelContract {

    interface Presenter : MvpPresenter<View> {

        fun loadProducts(showLoading: Boolean)

    }

    interface View : MvpView {

        fun showProductsError(msg: String?)

        fun showEmpty()

        fun getLoadMode(): Int

        fun onLoadSuccess(data: BrandProductResponse.BrandProductInfo, isLastPage: Boolean)

        fun getChannelCode(): String?

    }

}
