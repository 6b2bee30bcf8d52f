/*
 * Defines the MVP contract for the order list: the view reports its list mode and renders orders,
 * the empty state or errors, and the presenter exposes loadOrders.
 */
package com.zaldadex.jiafutong.view.detection.activity.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse

interface DetectionOrderContract {
    interface View : MvpView {
        /**
         * 显示错误信息
         */
        fun showErrorMsg(msg: String?)

        fun getListMode(): Int

        fun showOrderList(listInfo: ProductOrderListResponse.ProductOrderListInfo, isLastPage: Boolean)

        fun showEmptyState()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOrders(showLoading: Boolean)
    }
}
