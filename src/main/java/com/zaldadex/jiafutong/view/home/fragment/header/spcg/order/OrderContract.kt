/*
 * Defines what the order screen and its presenter exchange. The presenter loads paged pending
 * orders, deletes orders, starts payment and queries the pay status. The view shows lists, payment
 * info and results, and has a separate error callback for each request kind.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

interface OrderContract {
    interface View : MvpView {
        fun showOrderWait(it: OrderWaitResponse.OrderWaitInfo, hasMore: Boolean)
        fun showAliPayInfo(it: AliPayResponse.AliPayInfo)
        fun showPayOrder(orderCode: String?, amount: String)
        fun showEmpty()
        fun getLoadType(): Int
        fun showDeleteSuccess(it: VerifyCodeInfo)
        fun showQueryPayOrder(queryPayOrderInfo: QueryPayOrderResponse.QueryPayOrderInfo)

        /**
         * One error callback per request kind: pay status query, delete, payment and order list.
         */
        fun showPayResultError(msg: String?)
        fun showDeleteError(msg: String?)
        fun showPayError(msg: String?)
        fun showOrderListError(msg: String?)

        /**
         * The view exposes the current order code here. deleteOrder and queryPayStatus take no
         * order code argument, unlike payOrder.
         */
        open fun getOrderCode(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOrders(showLoading: Boolean)
        fun deleteOrder()
        fun payOrder(orderCode: String?, amount: String)
        fun queryPayStatus(showLoading: Boolean)
    }
}
