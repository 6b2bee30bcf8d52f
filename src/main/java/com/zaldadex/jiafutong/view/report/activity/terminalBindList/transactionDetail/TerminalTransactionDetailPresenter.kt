/*
 * Builds each paged order request from values read off the view and turns the response into list,
 * empty-state or message calls. The page number is the only state kept between calls. loadData
 * resets it to 1 unless the view reports load type 3, and handleSuccess advances it only when more
 * pages remain.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.transactionDetail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse

class TerminalTransactionDetailPresenter : BasePresenter<TerminalTransactionDetailContract.View>(),
    TerminalTransactionDetailContract.Presenter {



    private var page: Int = 1
    private var pageSize = 10

    override fun loadData(isLoadMore: Boolean) {
        // Only a type-3 load keeps the page counter; a first load, a refresh or a detached view
        // starts again at page 1.
        if(mvpView == null || mvpView?.getLoadType() != 3){
            page = 1
        }
        val params = getParams()
        params["page"] = page.toString()
        params["size"] = pageSize.toString()
        params["beginDate"] = mvpView?.getStartTime()
        params["endDate"] = mvpView?.getEndTime()
        params["posSn"] = mvpView?.getPosSn()
        request(
            apiRepository.getGzjhzMerchantOrder(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is GZJHZMerchantOrderResponse -> {
                response.data?.apply {
                    when(code) {
                        "0000" -> {
                            val totalPage = response.data?.totalPage
                            // A missing totalPage counts as one page. With totalPage 3 on page 1,
                            // page becomes 2 and load-more stays on; on page 3 the list is shown
                            // as the last page. A totalPage below page, such as 0 on page 1, shows
                            // the empty state.
                            val pageCount = totalPage ?: 1
                            if(pageCount>page){
                                page += 1
                                mvpView?.showOrderList(this, false)
                            }else if(pageCount == page) {
                                mvpView?.showOrderList(this, true)
                            }else if(pageCount == 1){
                                mvpView?.showEmptyState()
                            }else{
                                mvpView?.showEmptyState()
                            }

                        }
                        else -> mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }

}
