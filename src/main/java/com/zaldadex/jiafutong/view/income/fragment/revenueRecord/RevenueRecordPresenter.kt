/*
 * Loads pages of earnings for the revenue-record list and keeps the page counter between calls.
 * The counter restarts at 1 unless the view reports load type 3. Each successful page that is not
 * the last moves it on, so after such a page it holds the next page to request.
 */
package com.zaldadex.jiafutong.view.income.fragment.revenueRecord

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

class RevenueRecordPresenter :
    BasePresenter<RevenueRecordContract.View>(),
    RevenueRecordContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadEarnDetail(isShowLoading: Boolean) {
        // 加载标识 不为加载更多 置为1
        if (mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["earnType"] = mvpView?.getEarnType()
        params["startDate"] = mvpView?.getStartDate()
        params["endDate"] = mvpView?.getEndDate()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        val hashMap = mvpView?.addCommonParams(params) ?: throw NullPointerException()
        request(apiRepository.getOfficeEarnDetail(encryptParam = hashMap), isShowLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeEarnDetailResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // Example with totalPage 3: pages 1 and 2 move pageIndex to 2 and 3, and page
                    // 3 equals totalPage, so it is flagged last. A missing totalPage counts as 1,
                    // so a single page is shown as last. A totalPage below pageIndex, such as 0,
                    // shows the empty state.
                    val totalPage = response.data?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        pageIndex += 1
                        mvpView?.showEarnDetail(it, false)
                    } else if (totalPage == pageIndex) { // 最后一页
                        mvpView?.showEarnDetail(it, true)
                    } else if (totalPage == 1) { // 第一页
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showEarnDetailError(it.msg)
                }
            }

        }
    }
}
