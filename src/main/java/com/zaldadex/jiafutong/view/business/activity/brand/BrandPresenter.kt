/*
 * Requests the stock list one page at a time and hands each result to the view. pageIndex is reset
 * to 1 unless the view reports load type 3. It advances only after a successful page that is not
 * the last.
 */
package com.zaldadex.jiafutong.view.business.activity.brand

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

class BrandPresenter : BasePresenter<BrandContract.View>(), BrandContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(b: Boolean) {
        // Refresh and initial load always start from page 1.
        if (mvpView?.getLoadType() != 3) pageIndex = 1
        val map = getParams()
        map["qrCodeFlag"] = "1"
        map["pageSize"] = pageSize.toString()
        map["pageIndex"] = pageIndex.toString()
        // Needs an attached view: with mvpView null, the !! throws.
        request(apiRepository.getStockInfo(mvpView?.addCommonParams(map)!!), b)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockInfoResponse) {
            response.data?.let { d ->
                if (d.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3: at pageIndex 1 it renders, not last, and moves to 2; at 3
                    // it renders as last. A totalPage below pageIndex shows empty.
                    if (totalPage > pageIndex) {
                        ++pageIndex
                        mvpView?.renderStockInfo(d, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.renderStockInfo(d, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(d.msg)
                }
            }
        }
    }
}
