/*
 * Loads stock orders of one actualType ten at a time, keeping the next page to request in
 * pageIndex. loadData starts over at page 1 unless the view's load type is 3. handleSuccess
 * advances the index while more pages remain and tells the view whether the page is the last one.
 */
package com.zaldadex.jiafutong.view.business.activity.entryRecord

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse

/**
 * actualType defaults to 0 and is sent with every request.
 */
class EntryRecordPresenter(private val actualType: Int = 0) : BasePresenter<EntryRecordContract.View>(), EntryRecordContract.Presenter {
    private var pageIndex = 1
    private val pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // Only a load-more request (type 3) keeps the current page index
        if (mvpView?.getLoadType() != 3) pageIndex = 1
        val params = getParams()
        params["actualType"] = actualType.toString()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getStockOrder(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockOrderResponse && response.data != null) {
            if (response.data.code=="0000") {
                val totalPage = response.data?.totalPage ?: 1
                // Example: totalPage 1 with pageIndex 1 renders a single page as last, while a
                // totalPage below pageIndex shows the empty state.
                if (totalPage > pageIndex) {
                    pageIndex++
                    mvpView?.renderPage(response.data as StockOrderResponse.StockOrderInfo, false)
                } else if (totalPage == pageIndex) {
                    mvpView?.renderPage(response.data as StockOrderResponse.StockOrderInfo, true)
                } else if (totalPage == 1) {
                    mvpView?.showEmpty()
                } else {
                    mvpView?.showEmpty()
                }
            } else {
                mvpView?.showMessage(response.data.msg)
            }
        }
    }
}
