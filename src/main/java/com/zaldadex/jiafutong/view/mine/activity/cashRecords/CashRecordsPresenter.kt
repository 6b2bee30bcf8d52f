/*
 * Loads paged expenditure and withdrawal records and handles re-withdrawal and withdrawal detail
 * lookups. pageParams resets or keeps the page counter according to the view's load mode, and
 * pageEnd advances it after each successful page. Both lists share one pageIndex, so loading one
 * list moves the counter for the other.
 */
package com.zaldadex.jiafutong.view.mine.activity.cashRecords

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse

class CashRecordsPresenter : BasePresenter<CashRecordsContract.View>(), CashRecordsContract.Presenter {
    /**
     * Page to request next. It starts at 1, is reset to 1 by any load whose mode is not 3, and is
     * raised by pageEnd after a page that is not the last.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private fun pageParams(): MutableMap<String, String?> {
        // 上拉加载更多(3)时保留当前页码
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        return params
    }

    //支出记录 (the screen's list)
    override fun loadRecords(refresh: Boolean) {
        request(apiRepository.getExpenditureRecord(mvpView!!.addCommonParams(pageParams())), refresh)
    }

    //提现记录
    override fun loadDrawRecords(refresh: Boolean) {
        request(apiRepository.getOfficeDrawDetail(mvpView!!.addCommonParams(pageParams())), refresh)
    }

    //重新提现
    override fun reCash(orderCode: String?) {
        val params = getParams()
        // Both reCash and queryDrawDetail send the order number under the key "order".
        params["order"] = orderCode
        request(apiRepository.getReOfficeDraw(mvpView!!.addCommonParams(params)))
    }

    override fun queryDrawDetail(orderNo: String?) {
        val params = getParams()
        params["order"] = orderNo
        request(apiRepository.getOfficeAccountInfo(mvpView!!.addCommonParams(params)))
    }

    /**
     * Returns null when the page is past the last one, so the caller shows the empty state.
     */
    private fun pageEnd(total: Int): Boolean? {
        // With pageIndex 1, totalPage 3 gives false and moves the counter to 2, so a mode-3 load
        // asks for page 2. totalPage 1 gives true, and totalPage 0 gives null.
        return if (total > pageIndex) {
            pageIndex++
            false
        } else if (total == pageIndex) {
            true
        } else {
            null
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeDrawDetailResponse -> response.data?.apply {
                if ("0000" == code) {
                    // The null case calls showEmpty; otherwise end tells the view whether this
                    // page was the last.
                    val end = pageEnd(totalPage)
                    if (end == null) mvpView?.showEmpty() else mvpView?.onDrawDetailLoaded(this, end)
                } else {
                    mvpView?.showRecordsError(msg)
                }
            }
            is ExpenditureRecordResponse -> response.data?.apply {
                if ("0000" == code) {
                    val end = pageEnd(totalPage)
                    if (end == null) mvpView?.showEmpty() else mvpView?.onExpenditureLoaded(this, end)
                } else {
                    mvpView?.showRecordsError(msg)
                }
            }
            is ReOfficeDrawResponse -> response.data?.apply {
                if ("0000" == code) mvpView?.onReOfficeDrawSuccess(this) else mvpView?.showMessage(msg)
            }
            is OfficeAccountInfoResponse -> response.data?.apply {
                if ("0000" == code) mvpView?.onAccountInfoLoaded(this) else mvpView?.onOperationFinished(this)
            }
        }
    }
}
