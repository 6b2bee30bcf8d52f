/*
 * Defines how the activate stock list screen and its paging presenter talk: the presenter reads
 * the product code and load type from the view and sends back pages, empty state or messages.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.activate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

interface ActivateContract {
    interface View : MvpView{
        fun getProductCode(): String?
        fun showStockDetail(it: StockDetailResponse.StockDetailInfo, isEnd: Boolean)
        /**
         * Returns 1 for the first page, 2 for refresh and 3 for load more, and the presenter uses
         * it to decide whether to restart paging.
         */
        fun getLoadType(): Int
        fun showEmpty()
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View>{
        fun loadData(showMessage: Boolean)
    }
}
