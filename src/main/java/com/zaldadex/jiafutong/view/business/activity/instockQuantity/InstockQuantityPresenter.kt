/*
 * Fetches one page of stock-order details for each loadData call and routes the response back to
 * the view. pageIndex is state kept between calls. It resets to 1 unless the view's load type is
 * 0x03, and it advances after each successful page that is not the last. handleSuccess compares
 * totalPage with pageIndex to choose between showResult without the end flag, showResult with it,
 * and showEmpty. A response code other than "0000" goes to the view as an error message.
 */
package com.zaldadex.jiafutong.view.business.activity.instockQuantity

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse

/**
 * 逻辑业务
 */
class InstockQuantityPresenter: BasePresenter<InstockQuantityContract.View>(), InstockQuantityContract.Presenter {


    /**
     * The page number sent with the next request; it starts at 1.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(needMultiState: Boolean) {
        // For example, a load-more after page 2 succeeded sends pageIndex 3, while a refresh or
        // the first load sends 1.
        if (mvpView?.getLoadType() != 0x03) {
            pageIndex = 1
        }
        val params = this.getParams()
        params["batchNo"] = mvpView?.getBatchNo()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getStockOrderDetail(mvpView?.addCommonParams(params)!!), needMultiState)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        //入库数量下拉列表
        if (response is StockOrderDetailResponse) {
            val result = response.data
            if (result != null) {
                if (result.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // Example: with totalPage 3, the first response finds 3 > 1, so pageIndex
                    // becomes 2 and load-more stays on; when page 3 returns, 3 == 3, so the end
                    // flag is sent. A missing totalPage counts as 1, and a totalPage of 0 falls
                    // through to showEmpty.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showResult(result, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showResult(result, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showStockOrderDetailError(result.msg)
                }
            }
        }
    }

}
