/*
 * Defines the machinery picker's view and presenter roles. The presenter reads the product code
 * and load mode from the view, and reports pages, empty results or messages back.
 */
package com.zaldadex.jiafutong.view.business.activity.machinery

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

interface MachineryContract {
    interface View : MvpView {
        fun showMessage(msg: String?)
        fun getProductCode(): String?
        fun showEmpty()
        fun getLoadMode(): Int
        fun showStockDetail(it: StockDetailResponse.StockDetailInfo, isLast: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(isLayout:Boolean)
    }
}
