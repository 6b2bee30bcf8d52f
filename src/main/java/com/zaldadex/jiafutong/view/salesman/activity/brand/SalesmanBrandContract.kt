/*
 * Defines the stock screen's contract: the view renders a page, an error or the empty state and
 * exposes pageState, and the presenter offers loadData.
 */
package com.zaldadex.jiafutong.view.salesman.activity.brand

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

interface SalesmanBrandContract {
    interface View : MvpView{

        fun showStockError(msg: String?)

        fun showStockList(it: StockInfoResponse.StockInfo, b: Boolean)

        fun showEmpty()

        /**
         * 3 marks a load-more request; any other value makes the presenter restart at page 1.
         */
        val pageState: Int

    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(b: Boolean)
    }
}
