/*
 * Declares the order-list screen's two roles: the presenter loads orders page by page and cancels
 * orders or changes their address, and the view supplies its status filter and page mode and shows
 * results, errors and empty states.
 */
package com.zaldadex.jiafutong.view.home.fragment.orderList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OrderListResponse

interface OrderListContract {
    interface View : MvpView {
        /**
         * The second argument is true once the last page has been reached, which turns load-more
         * off.
         */
        fun showOrderList(resultList : List<OrderListResponse.OrderItemInfo>,hasNextPage : Boolean)

        fun getOrderStatus() : String

        fun getPageMode() : Int

        fun showListError(msg : String)

        fun showSuccessAndReload(msg: String)

        fun showErrorToast(msg: String)

        fun showOrderChangeSuccess(msg: String)

        fun showChangeError(msg: String)

        fun showEmptyState()

    }

    interface Presenter : MvpPresenter<View> {
        fun loadOrders(showLoading: Boolean)

        fun changeOrderAddress(orderCode: String,addrId: String,showLoading: Boolean)

        fun cancelOrder(orderCode: String,showLoading: Boolean)
    }
}
