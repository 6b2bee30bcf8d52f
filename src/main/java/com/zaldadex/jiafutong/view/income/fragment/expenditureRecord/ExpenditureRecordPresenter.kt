/*
 * Pages through expenditure records for the attached view. pageIndex is kept here and advances
 * only after a successful page that is not the last, so the next load-more asks for the following
 * page, while any call that is not a load-more resets it to 1. The server's totalPage decides
 * whether the view gets a page with more to come, the final page, or the empty state.
 */
package com.zaldadex.jiafutong.view.income.fragment.expenditureRecord

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse

class ExpenditureRecordPresenter :
    BasePresenter<ExpenditureRecordContract.View>(), ExpenditureRecordContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    public override fun loadRecords(showLoading: Boolean) {
        // The index also resets when no view is attached; otherwise only load-more (mode 3) keeps
        // the advanced index.
        if (mvpView == null || mvpView!!.pageMode != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params.put("pageIndex", pageIndex.toString())
        params.put("pageSize", pageSize.toString())
        // Filter fields are read from the view on every call, so setFilter assigns them before it
        // calls loadRecords.
        params.put("earnType", mvpView?.earnType)
        params.put("startDate",mvpView?.startDate)
        params.put("endDate",mvpView?.endDate)
        request<ExpenditureRecordResponse>(
            apiRepository.getExpenditureRecord(
                mvpView?.addCommonParams(
                    params
                )!!
            ), showLoading
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ExpenditureRecordResponse) {
            val data = response.data
            if (data != null) {
                if ((data.code == "0000")) {
                    // Falls back to one page when totalPage is null.
                    val totalCount: Int =
                        response.data?.let { it.totalPage } ?: 1
                    // For example, with totalPage 3, pages 1 and 2 advance the index and keep
                    // load-more on, page 3 equals totalPage and is marked last, and totalPage 0
                    // falls through to the empty state.
                    if (totalCount > pageIndex) {
                        pageIndex++
                        mvpView?.showRecords(data, false)
                    } else if (totalCount == pageIndex) {
                        mvpView?.showRecords(data, true)
                    } else if (totalCount == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    // The index is not advanced on error, so a retry asks for the same page.
                    mvpView?.showRecordsError((data.msg))
                }
            }
        }
    }

}
