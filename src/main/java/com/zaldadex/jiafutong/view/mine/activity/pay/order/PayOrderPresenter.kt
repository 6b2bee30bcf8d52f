/*
 * Builds request parameters from the order list view's filters and sends three queries: a trade
 * amount summary, a paged trade list and a channel list. Each load reads dates, pay type and
 * status from the view, merges them through addCommonParams and passes the call to request.
 * handleSuccess then dispatches each reply by response type back to the view. The page cursor
 * pageIndex is shared: loadTradeList sends it and handleSuccess advances it.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.order

import android.text.TextUtils
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse
import com.zaldadex.jiafutong.model.data.quick.CountOnlineTradeAmtResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

class PayOrderPresenter : BasePresenter<PayOrderContract.View>(), PayOrderContract.Presenter {
    /**
     * Next page to request. It is advanced only in handleSuccess after a page that is not the
     * last, and reset to 1 by resetData or by any page mode other than 3.
     */
    private var pageIndex = 1
    private var pageSize = 20

    override fun resetData() {
        pageIndex = 1
    }

    override fun loadTradeCount(needLoading: Boolean) {
        val params = getParams()
        if (!TextUtils.isEmpty(mvpView?.getEndDate())) {
            // Turns a date shown as Y年M月D日 into Y-M-D and pads it to the end of that day; an empty
            // date leaves the key out.
            params["endDate"] = mvpView?.getEndDate()?.replace("年", "-")?.replace("月", "-")?.replace("日", "") + " 23:59:59"
        }
        if (!TextUtils.isEmpty(mvpView?.getStartDate())) {
            params["startDate"] = mvpView?.getStartDate()?.replace("年", "-")?.replace("月", "-")?.replace("日", "") + " 00:00:00"
        }
        // Pay type "1" sends no channel filter; any other value is sent as busChannelUid.
        when (mvpView?.getPayType()) {
            "1" -> {
                //不添加参数
            }
            else -> {
                params["busChannelUid"] = mvpView?.getPayType()
            }
        }
        // The summary always asks for status "0", unlike the list, which takes its status from the
        // view.
        params["status"] = "0"
        // The result of addCommonParams is asserted non-null, so calling this with no attached
        // view throws.
        request(apiRepository.getCountOnlineTradeAmt(mvpView?.addCommonParams(params)!!), needLoading)
    }

    override fun loadTradeList(needLoading: Boolean) {
        // Only page mode 3 keeps the current pageIndex to fetch the next page; every other mode,
        // or no view, restarts at page 1.
        if (mvpView == null || mvpView?.getPageMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        if (!TextUtils.isEmpty(mvpView?.getEndDate())) {
            params["endDate"] = mvpView?.getEndDate()?.replace("年", "-")?.replace("月", "-")?.replace("日", "") + " 23:59:59"
        }
        if (!TextUtils.isEmpty(mvpView?.getStartDate())) {
            params["startDate"] = mvpView?.getStartDate()?.replace("年", "-")?.replace("月", "-")?.replace("日", "") + " 00:00:00"
        }
        when (mvpView?.getPayType()) {
            "1" -> {
                //不添加参数
            }
            else -> {
                params["busChannelUid"] = mvpView?.getPayType()
            }
        }
        // Status "1" leaves the status filter out.
        when (mvpView?.getStatus()) {
            "1" -> {
                //不添加参数
            }
            else -> {
                params["status"] = mvpView?.getStatus()
            }
        }
        request(apiRepository.getOnlineTradeList(
                mvpView?.addCommonParams(params)!!), needLoading)
    }

    override fun loadChannelList() {
        val params = getParams()
        request(apiRepository.getOfficeBusChannelList(
                mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Dispatches by response type. A null data body is ignored, and any code other than "0000"
        // goes to that screen's error or message call.
        when (response) {
            is OnlineTradeListResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        // A null totalPage counts as 1. With totalPage 3, pages 1 and 2 increment
                        // pageIndex and report more to come, and page 3 matches and is reported as
                        // last. A pageIndex past totalPage, including totalPage 1 with pageIndex
                        // above 1, shows empty.
                        if (response.data?.totalPage ?: 1 > pageIndex) {
                            pageIndex++
                            mvpView?.showTradeList(data, false)
                        } else if (response.data?.totalPage == pageIndex) {
                            //最后一页
                            mvpView?.showTradeList(data, true)
                        } else if (response.data?.totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            //页面超过总页数
                            mvpView?.showEmpty()
                        }
                    } else {
                        mvpView?.showTradeListError(data)
                    }
                }
            }
            is OfficeBusChannelListResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        mvpView?.onChannelListLoaded(data)
                    } else mvpView?.showMessage(data.msg)
                }
            }
            is CountOnlineTradeAmtResponse -> {
                val data = response.data
                if (data != null) {
                    // For any other code the summary is hidden with msg, which is asserted
                    // non-null.
                    if (data.code == "0000") {
                        mvpView?.showTradeSummary(data)
                    } else mvpView?.hideTradeSummary(data.msg!!)
                }
            }
        }
    }
}
