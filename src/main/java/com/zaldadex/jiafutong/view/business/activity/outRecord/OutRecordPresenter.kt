/*
 * Requests stock orders one page at a time and tracks the next page to fetch. pageIndex advances
 * only after a page that is not the last, and resets to 1 for any load that is not load-more.
 */
package com.zaldadex.jiafutong.view.business.activity.outRecord

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse

class OutRecordPresenter : BasePresenter<OutRecordContract.View>(), OutRecordContract.Presenter {


    private var pageIndex = 1
    private var pageSize = 10
    override fun loadData(showProgress: Boolean) {
        // anything but load-more (3) starts again from the first page
        if (mvpView?.loadType != 3) {
            pageIndex = 1
        }

        val params = getParams()
        params["actualType"] = "1"
        params["pageSize"] = "$pageSize"
        params["pageIndex"] = "$pageIndex"

        request(
            apiRepository.getStockOrder(mvpView?.addCommonParams(params)!!),
            showProgress
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is StockOrderResponse -> {
                response.data?.let {
                    // Only code "0000" counts as success; any other code sends the response
                    // message to the view.
                    if (it.code == "0000") {
                        val totalPage = response.data?.totalPage ?: 1
                        // pageIndex is still the page just fetched. With totalPage 3 and pageIndex
                        // 1, it becomes 2 and more is allowed; with pageIndex 3, the view is told
                        // this was the last page.
                        if (totalPage > pageIndex) {
                            pageIndex += 1
                            mvpView?.showStockOrders(it, false)
                        } else if (totalPage == pageIndex) {
                            mvpView?.showStockOrders(it, true)
                            //显示 the end
                        } else if (totalPage == 1) {
                            mvpView?.showEmptyState()
                        } else {
                            //没有更多数据
                            mvpView?.showEmptyState()
                        }
                    } else {
                        mvpView?.showStockOrdersError(it.msg)
                    }
                }
            }
        }
    }

}
