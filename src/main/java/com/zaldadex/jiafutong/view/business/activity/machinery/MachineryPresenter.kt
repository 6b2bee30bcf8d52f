/*
 * Fetches the stock list for the view's product code ten items at a time and tracks which page to
 * request next. loadData builds each request from the view's state. handleSuccess sorts each reply
 * into a further page, the last page, an empty result or an error message.
 */
package com.zaldadex.jiafutong.view.business.activity.machinery

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class MachineryPresenter : BasePresenter<MachineryContract.View>(), MachineryContract.Presenter {
    private var pageIndex = 1
    private val pageSize = 10

    //请求机具列表信息
    override fun loadData(isLayout:Boolean) {
        // Only load-more keeps pageIndex, which handleSuccess has already advanced; every other
        // mode restarts at page 1.
        pageIndex = if(mvpView != null && mvpView!!.getLoadMode() == MachineryActivity.LOAD_MORE) pageIndex else 1
        var params = getParams()
        params["productCode"] = mvpView?.getProductCode()
        params["merOpenStatus"] = "1"
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getStockDetail(mvpView?.addCommonParams(params)!!), isLayout)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockDetailResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // For example, totalPage 3 at pageIndex 1 advances to page 2 and keeps
                    // load-more on, while pageIndex 3 marks the last page. Any smaller total, such
                    // as 0, shows the empty state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showStockDetail(data, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showStockDetail(data, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(data.msg)
                }
            }
        }
    }
}
