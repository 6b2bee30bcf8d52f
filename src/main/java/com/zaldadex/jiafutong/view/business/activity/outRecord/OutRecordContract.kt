/*
 * Contract for the stock-order list: the presenter reads the view's loadType to decide paging,
 * then reports orders, an empty result or an error message.
 */
package com.zaldadex.jiafutong.view.business.activity.outRecord

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse

interface OutRecordContract {

    interface View : MvpView {

        val loadType: Int

        fun showStockOrders(it: StockOrderResponse.StockOrderInfo, end: Boolean)

        fun showEmptyState()

        fun showStockOrdersError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(showProgress: Boolean)
    }

}
