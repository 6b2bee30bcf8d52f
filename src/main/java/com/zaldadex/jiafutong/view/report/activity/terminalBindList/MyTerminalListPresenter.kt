/*
 * Loads the terminal list a page at a time and sends unbind requests, passing each reply's outcome
 * to the view. pageIndex resets to 1 unless the view reports load-more mode. It advances only
 * after a page that is not the last, so each load-more asks for the next page.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

class MyTerminalListPresenter : BasePresenter<MyTerminalListContract.View>(), MyTerminalListContract.Presenter {

    private var pageSize = 10
    private var pageIndex = 1

    override fun loadData(isRefresh: Boolean) {
        // restart from the first page unless loading more (mode 3)
        if (mvpView?.getLoadMode() != 3)
            pageIndex = 1
        val map = getParams().apply {
            this["merOpenStatus"] = "2"
            this["pageSize"] = pageSize.toString()
            this["pageIndex"] = pageIndex.toString()
        }
        request(apiRepository.getStockDetail(mvpView?.addCommonParams(map)!!), isRefresh)

    }

    override fun unbindTerminal(sn: String?) {
        val map = getParams().apply {
            this["sn"] = sn
        }
        request(apiRepository.saveTermBind(mvpView?.addCommonParams(map)!!), false)

    }


    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockDetailResponse) {
            val stockUserActiveInfo: StockDetailResponse.StockDetailInfo? = response.data
            if (stockUserActiveInfo != null) {
                // Any code other than "0000" sends the server msg to onListFailed().
                if (stockUserActiveInfo.code == "0000") {
                    val totalPage = stockUserActiveInfo.totalPage
                    // With totalPage 3, page 1 moves pageIndex to 2 and load-more fetches page 2,
                    // moving it to 3. Page 3 then matches totalPage and is shown as the last page.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showList(stockUserActiveInfo, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showList(stockUserActiveInfo, true)
                    } else if (totalPage == 1) {
                        // Reached only when totalPage is below pageIndex, for example 0 on page 1.
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.onListFailed(stockUserActiveInfo.msg)
                }

            }
        } else if (response is TerminalBindResponse) {
            // Reply to unbindTerminal(); null data returns without any callback to the view.
            val terminalBindResponse: TerminalBindResponse.TerminalBindInfo = response.data ?: return
            if (terminalBindResponse?.code == "0000")
                mvpView?.onBindSuccess(terminalBindResponse)
            else
                mvpView?.onBindFailed(terminalBindResponse?.msg)
        }
    }

}
