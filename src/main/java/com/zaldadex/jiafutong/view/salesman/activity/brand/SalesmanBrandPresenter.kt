/*
 * Requests one page of stock info and turns the reply into view calls. pageIndex goes back to 1
 * for any request that is not load-more, and it moves forward only after a successful reply shows
 * that more pages remain. The b flag is passed unchanged to request.
 */
package com.zaldadex.jiafutong.view.salesman.activity.brand

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

class SalesmanBrandPresenter : BasePresenter<SalesmanBrandContract.View>(), SalesmanBrandContract.Presenter {
    override fun loadData(b: Boolean) {
        // The !! after addCommonParams throws if the view is detached or returns null.
        if (mvpView?.pageState != 3) pageIndex = 1
        val params = getParams()
        // Every request asks for qrCodeFlag 1, with pages of 10.
        params["qrCodeFlag"] = "1";
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getStockInfo(mvpView?.addCommonParams(params)!!), b)
    }

    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockInfoResponse) {
            val data = response.data
            if (data != null) {
                when (data.code) {
                    "0000" -> {
                        // A null totalPage counts as 1. Example: if totalPage is 3, page 1 and
                        // page 2 each advance pageIndex and report more pages; when pageIndex
                        // reaches 3, the reply is shown as the last page and pageIndex stays at 3.
                        val totalPage = response.data?.totalPage ?: 1
                        when {
                            totalPage > pageIndex -> {
                                pageIndex += 1
                                mvpView?.showStockList(data, false)
                            }
                            totalPage == pageIndex -> {
                                mvpView?.showStockList(data, true)
                            }
                            // Reached only when totalPage is 1 and pageIndex is above 1, because
                            // an equal pair is caught by the branch above.
                            totalPage == 1 -> {
                                mvpView?.showEmpty()
                            }
                            else -> {
                                // 超出页码，显示空状态
                                mvpView?.showEmpty()
                            }
                        }
                    }
                    else -> {
                        // Any code other than 0000 goes to the view as an error message. A reply
                        // with null data produces no view call.
                        mvpView?.showStockError(data.msg)
                    }
                }
            }

        }
    }


}
