/*
 * Sends the order-list, delete and pay-status requests for OrderFragment and routes each parsed
 * response back to it. Paging state lives here: pageIndex is the next page to request. It is reset
 * to 1 whenever the view's load type is anything other than 0x03, the fragment's load-more mode.
 * handleSuccess picks a view callback by response type and treats code "0000" as success; a
 * response with null data gets no callback.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.order

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

class OrderPresenter : BasePresenter<OrderContract.View>(), OrderContract.Presenter {
    private var pageSize : Int = 10
    /**
     * The next page to request. Only handleSuccess advances it, and only when the server reports
     * more pages.
     */
    private var pageIndex : Int = 1

    override fun loadOrders(showLoading: Boolean) {
        // Only a load-more keeps the advanced page. For example, after page 1 of 3 arrives,
        // pageIndex is 2: a load-more asks for page 2, while a refresh asks for page 1 again.
        if (mvpView == null || mvpView!!.getLoadType() != 0x03) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        params["payStatus"] = "0"
        request(apiRepository.getOrderWait(mvpView!!.addCommonParams(params)), showLoading = showLoading)
    }

    /**
     * No request is made here; payment continues in the view's showPayOrder.
     */
    override fun payOrder(orderCode: String?, amount: String) {
        mvpView?.showPayOrder(orderCode, amount)
    }

    /**
     * Sends the view's current order code. The resulting VerifyCodeResponse is dispatched to
     * showDeleteSuccess or showDeleteError.
     */
    override fun deleteOrder() {
        val params = getParams()
        params["orderCode"] = mvpView!!.getOrderCode()
        request(apiRepository.deleteShopOrder(mvpView!!.addCommonParams(params)))
    }

    override fun queryPayStatus(showLoading: Boolean) {
        // This reads pageIndex from loadOrders without changing it; a status query outside
        // load-more asks for page 1.
        val queryPageIndex = if (mvpView == null || mvpView!!.getLoadType() != 0x03) 1 else pageIndex
        val params = getParams()
        params["orderCode"] = mvpView!!.getOrderCode()
        params["orderType"] = "1"
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = queryPageIndex.toString()
        request(apiRepository.getPayOrder(mvpView!!.addCommonParams(params)), showLoading = showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OrderWaitResponse //获取待支付订单列表
            -> {
                if (response.data != null) {
                    if (response.data!!.code == "0000") {

                        // A missing totalPage counts as a single page.
                        val totalPage: Int = response.data?.totalPage ?: 1

                        // For example, with totalPage 3 and pageIndex 1, pageIndex becomes 2 and
                        // the view keeps load-more enabled. When pageIndex reaches 3, the equal
                        // branch below marks the list as ended.
                        if (totalPage > pageIndex) { // 还有数据
                            pageIndex++
                            mvpView?.showOrderWait(response.data!!, false)
                        } else if (totalPage == pageIndex) { // 已经没有数据了
                            mvpView?.showOrderWait(response.data!!, true)
                        } else {
                            // Reached when totalPage is below pageIndex, such as 0 pages when page
                            // 1 is requested. Both sub-branches show the empty state.
                            if (totalPage == 1) {
                                mvpView?.showEmpty()
                            } else {
                                // 请求数据错误
                                mvpView?.showEmpty()
                            }
                        }
                    } else {
                        mvpView?.showOrderListError(response.data!!.msg)
                    }
                }
            }
            is VerifyCodeResponse //删除订单
            -> {
                if (response.data != null) {
                    if (response.data!!.code == "0000") {
                        mvpView?.showDeleteSuccess(response.data!!)
                    } else {
                        mvpView?.showDeleteError(response.data!!.msg)
                    }
                }
            }
            is AliPayResponse //去付款
            -> {
                if (response.data != null) {
                    if (response.data!!.code == "0000") {
                        mvpView?.showAliPayInfo(response.data!!)
                    } else {
                        mvpView?.showPayError(response.data!!.msg)
                    }
                }
            }
            is QueryPayOrderResponse //查询支付结果
            -> {
                if (response.data != null) {
                    // Success needs both the request code and the payment result to be "0000".
                    // Otherwise the message goes to showPayResultError, which also hides the
                    // loading view raised for the payment.
                    if (response.data!!.code == "0000" && response.data!!.payResult == "0000") {
                        mvpView?.showQueryPayOrder(response.data!!)
                    } else {
                        mvpView?.showPayResultError(response.data!!.msg)
                    }
                }
            }
        }
    }

}
