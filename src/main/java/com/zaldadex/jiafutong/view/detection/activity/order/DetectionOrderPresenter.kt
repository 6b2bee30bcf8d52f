/*
 * Builds paged order-list requests and turns their responses into view calls. loadOrders reads the
 * view's list mode, restarts at page 1 unless loading more, adds payStatus, pageSize and pageIndex
 * to the base params and sends the request. handleSuccess compares the reported totalPage with
 * pageIndex to advance the page and tell the view whether more pages remain. pageIndex is shared
 * state between the two, so a successful page that is not the last makes the next load-more
 * request the following page.
 */
package com.zaldadex.jiafutong.view.detection.activity.order

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse

class DetectionOrderPresenter : BasePresenter<DetectionOrderContract.View>(), DetectionOrderContract.Presenter {
    override fun loadOrders(showLoading: Boolean) {
        // Falls back to 1, a first load, when no view is attached.
        var listMode: Int = mvpView?.getListMode() ?: 1
        // 非加载更多时从第一页开始
        if (listMode != 3) pageIndex = 1
        var params = getParams()
        params.put("payStatus", "1")
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // mvpView must be attached here; the !! throws if it or the returned params are null.
        request(apiRepository.getProductOrderList(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // This branch only advances pageIndex or shows the empty state; it never renders rows.
        if (response is OrderWaitResponse) {
            val resultInfo = response.data as OrderWaitResponse.OrderWaitInfo?
            if (resultInfo == null) return
            when (resultInfo?.code) {
                "0000" -> {
                    var totalPage = (response.data as OrderWaitResponse.OrderWaitInfo?)?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        pageIndex++
                    } else if (totalPage == pageIndex) {
                    } else if (totalPage == 1) {
                        mvpView?.showEmptyState()
                    } else {
                        mvpView?.showEmptyState()
                    }
                }
            }
        } else if (response is ProductOrderListResponse) {
            val resultInfo = response.data as ProductOrderListResponse.ProductOrderListInfo?
            if (resultInfo == null) return
            when (resultInfo?.code) {
                "0000" -> {
                    var totalPage = (response.data as ProductOrderListResponse.ProductOrderListInfo?)?.totalPage ?: 1
                    // Example: with totalPage 3, page 1 moves pageIndex to 2 and keeps load-more
                    // on; page 3 then equals totalPage, so the list is marked as last and
                    // pageIndex stays 3.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showOrderList(resultInfo, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showOrderList(resultInfo, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmptyState()
                    } else {
                        mvpView?.showEmptyState()
                    }
                }
                else -> {
                    // Any code other than "0000" shows the server message instead of changing the
                    // list.
                    mvpView?.showErrorMsg(resultInfo?.msg)
                }
            }
        }
    }

    /**
     * Each request asks for ten orders per page.
     */
    private var pageSize = 10
    private var pageIndex = 1
}
