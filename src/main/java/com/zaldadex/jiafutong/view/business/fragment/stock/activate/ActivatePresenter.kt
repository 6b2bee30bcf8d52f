/*
 * Fetches stock detail pages of ten items for the view's product code with merOpenStatus "0",
 * keeping a page counter across load-more calls. loadData resets the counter unless the view
 * reports load type 3, then sends the request. handleSuccess compares the server's total page
 * count with the counter to tell the view whether more pages remain, to show the empty state, or
 * to show the server message.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.activate

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class ActivatePresenter : BasePresenter<ActivateContract.View>(), ActivateContract.Presenter {
    /**
     * Holds the next page to request, and only moves forward after a successful response that
     * still has pages left.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showMessage: Boolean) {
        // only a load-more request keeps the current page index
        if (mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["productCode"] = mvpView?.getProductCode()
        params["merOpenStatus"] = "0"
        params["pageSize"] = "$pageSize"
        params["pageIndex"] = "$pageIndex"
        // The `!!` throws if no view is attached when loading starts.
        val mapQuery: Map<String, String> = mvpView?.addCommonParams(params)!!
        request(apiRepository.getStockDetail(mapQuery), showMessage)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is StockDetailResponse -> {
                val tData: StockDetailResponse.StockDetailInfo? = response.data
                if (tData != null) {
                    if (tData.code == "0000") { //数据返回成功
                        // A missing total counts as one page.
                        val totalPage: Int = response.data?.totalPage ?: 1  //总页数
                        // For example, with pageIndex 1 and totalPage 3, pageIndex becomes 2 and
                        // the view can load more. When page 3 arrives, totalPage equals pageIndex
                        // and the end is shown.
                        if (totalPage > pageIndex) { //还有数据可以加载
                            pageIndex++
                            mvpView?.showStockDetail(tData, false)
                        } else if (totalPage == pageIndex) {  //可以加载的数据都加载完毕
                            mvpView?.showStockDetail(tData, true)
                        } else { //总共不足一页
                            // This branch is reached when totalPage is below pageIndex, for
                            // example 0 pages while requesting page 1.
                            if (totalPage == 1) {
                                mvpView?.showEmpty()
                            } else {  //没有数据了
                                mvpView?.showEmpty()
                            }
                        }
                    } else {
                        // A non-"0000" code shows the server's message, and a null data body does
                        // nothing at all.
                        mvpView?.showMessage(tData.msg)
                    }
                }
            }
        }
    }
}
