/*
 * Presenter for the product detail screen; loadData has an empty body, so it fetches nothing.
 */
package com.zaldadex.jiafutong.view.score.activity.detail

import com.zaldadex.jiafutong.base.BasePresenter

class ProductsDetailPresenter : BasePresenter<ProductsDetailContract.View>(), ProductsDetailContract.Presenter {

    override fun loadData() {
    }
}
