/*
 * Requests one page of mobile POS trades and hands the result to the view. pageIndex persists
 * between calls and is reset to 1 unless the view reports a load-more, so each load-more asks for
 * the page after the last one shown.
 */
package com.zaldadex.jiafutong.view.pos.fragment.tradeDetail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse

class TradeDetailPresenter : BasePresenter<TradeDetailContract.View>(), TradeDetailContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // Any request type other than 3, including a detached view, restarts paging at page 1.
        if (mvpView?.getRequestType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getMobilePosPayList(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MobilePosPayListResponse) {
            // A reply without data is dropped and the view gets no callback.
            val data = response.data ?: return
            if (data.code == "0000") {
                val totalPage = data.totalPage
                // With totalPage 2, page 1 advances pageIndex to 2 and is shown as not the end,
                // and page 2 is shown as the end. When totalPage is 0 and pageIndex is 1, the view
                // shows the empty state.
                if (totalPage > pageIndex) {
                    pageIndex += 1
                    mvpView?.showTradeList(data, false)
                } else if (totalPage == pageIndex) {
                    mvpView?.showTradeList(data, true)
                } else {
                    mvpView?.showEmpty()
                }
            } else {
                // A failed reply passes its data to the view, which shows the server message.
                mvpView?.showError(data)
            }
        }
    }
}
