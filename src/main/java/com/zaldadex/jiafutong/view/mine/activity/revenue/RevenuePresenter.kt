/*
 * Builds paged requests for office earnings detail from the view's filter state and sends the
 * replies back to the view. pageIndex holds the next page to ask for: it is reset to 1 for any
 * mode but 3 or when the view flags a reset, and it advances only when a reply reports more pages.
 */
package com.zaldadex.jiafutong.view.mine.activity.revenue

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

class RevenuePresenter : BasePresenter<RevenueContract.View>(), RevenueContract.Presenter {
    private var pageIndex: Int = 1//第几页
    private var pageSize: Int = 10//每页几条

    override fun loadData(showLoading: Boolean) {
        // With no view, or for a first load or a refresh, paging starts again from page 1.
        if (mvpView == null || mvpView!!.getRequestMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["earnType"] = mvpView?.getEarnType()
        params["pageSize"] = pageSize.toString()
        // Checked after the mode, so a filter change restarts at page 1 even during a load-more.
        if (mvpView?.isResetRequired()!!) {
            pageIndex = 1
        }
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getOfficeEarnDetail(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun loadAll() {
        val params = getParams()
        params["pageSize"] = ""
        params["pageIndex"] = ""
        request(apiRepository.getOfficeAccDetail(mvpView?.addCommonParams(params)!!))
    }


    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccDetailResponse -> {
                if (response.data?.code == "0000") {

                }
            }
            is OfficeEarnDetailResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        val total = data.totalPage
                        // Example: with totalPage 3 and pageIndex 1, pageIndex becomes 2 and the
                        // page is shown as not the end; when pageIndex reaches 3 it equals the
                        // total and the page is shown as the end; with totalPage 0 the empty state
                        // is shown.
                        if (total > pageIndex) {
                            pageIndex++
                            mvpView?.showDetail(data, false)
                        } else if (total == pageIndex) {
                            mvpView?.showDetail(data, true)
                        } else if (total == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    } else {
                        // Any code other than "0000" shows the server message instead of data.
                        mvpView?.showMessage(data.msg)
                    }
                }
            }
        }
    }
}
