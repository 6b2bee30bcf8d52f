/*
 * Declares the brand screen's MVP pair. The presenter loads a page of brands, and the view reports
 * its load mode and receives the page, an empty state or an error message.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceBrand

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse

/**
 * 功能描述: 选择品牌
 */
interface ChoiceBrandContract {

    interface Presenter : MvpPresenter<View> {

        fun loadBrands(showLoading: Boolean)

    }

    interface View : MvpView {

        fun showBrandsError(msg: String?)

        fun showEmpty()

        fun onLoadSuccess(brandInfo: BrandInfoResponse.BrandInfo, isLastPage: Boolean)

        fun getLoadMode(): Int

    }

}
