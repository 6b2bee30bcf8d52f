/*
 * Requests one page of earning details for the earn type the view reports, and sends the result
 * back through showDetail or showEmpty. pageIndex persists between calls, so each successful
 * non-final page moves the next load-more one page forward.
 */
package com.zaldadex.jiafutong.view.mine.activity.record.earnDetail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

class EarnDetailPresenter : BasePresenter<EarnDetailContract.View>(), EarnDetailContract.Presenter {
    private var pageIndex: Int = 1//第几页
    private var pageSize: Int = 10//每页几条

    override fun loadData(showLoading: Boolean) {
        // Only load-more keeps the page counter; any other mode starts again from page 1.
        if (mvpView?.getRequestMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["earnType"] = mvpView?.getEarnType()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The double-bang requires an attached view. If mvpView is null, addCommonParams yields
        // null and this line throws.
        request(apiRepository.getOfficeEarnDetail(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeEarnDetailResponse) {
            response.data?.run {
                if (code == "0000") {
                    // Trace with totalPage 3: page 1 advances pageIndex to 2 and is shown as not
                    // the end. Page 3 matches totalPage and is shown as the end. When totalPage is
                    // 0 and pageIndex is 1, the result is reported as empty.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showDetail(this, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showDetail(this, true)
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(msg)
                }
            }
        }
    }
}
