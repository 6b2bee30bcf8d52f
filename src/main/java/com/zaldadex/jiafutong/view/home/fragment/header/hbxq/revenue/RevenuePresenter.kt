/*
 * Pages through an office's earning details. loadRevenueList sends the view's office code with
 * pageIndex and pageSize, and handleSuccess compares the returned totalPage with pageIndex to
 * render a page, mark the last page or show empty.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.revenue

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

class RevenuePresenter : BasePresenter<RevenueContract.View>(), RevenueContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeEarnDetailResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    val totalPage = it.totalPage
                    // pageIndex becomes the next page to request. For example, with totalPage 2
                    // the reply for page 1 moves pageIndex to 2, and the reply for page 2 then
                    // renders with end true.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showRevenueList(it, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showRevenueList(it, true)
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadRevenueList(showLoading: Boolean) {
        // Only load-more (mode 3) keeps the counter.
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["sonOfficeCode"] = mvpView?.getSonOfficeCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getOfficeEarnDetail(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
