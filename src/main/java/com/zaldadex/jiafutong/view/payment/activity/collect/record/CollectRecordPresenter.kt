/*
 * Fetches collection records page by page. loadData restarts at page 1 unless the view reports a
 * load-more (3), and handleSuccess advances pageIndex only after a page that is not the last.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.record

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

class CollectRecordPresenter : BasePresenter<CollectRecordContract.View>(),
    CollectRecordContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        if (mvpView?.getRequestType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        request(apiRepository.getOnlineTradeList(mvpView?.addCommonParams(params)!!))

    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OnlineTradeListResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {

                    // A missing totalPage counts as 1. For example, with totalPage 3 and pageIndex
                    // 1, pageIndex becomes 2 and isTheEnd is false; once pageIndex reaches 3, the
                    // page is shown with isTheEnd true.
                    val totalPage = response.data?.totalPage ?:1
                    if (totalPage > pageIndex) {
                        pageIndex += 1
                        mvpView?.showTradeList(data, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showTradeList(data, true)
                    }else if (totalPage == 1) {
                        mvpView?.showTradeEmptyView()
                    } else {
                        mvpView?.showTradeEmptyView()
                    }
                } else {
                    mvpView?.showError(data)
                }
            }
        }

    }
}
