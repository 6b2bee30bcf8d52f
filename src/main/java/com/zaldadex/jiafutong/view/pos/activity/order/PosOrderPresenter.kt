/*
 * Requests merchant trade pages of ten and reports each page to the view along with whether it is
 * the last one.
 */
package com.zaldadex.jiafutong.view.pos.activity.order

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse

class PosOrderPresenter : BasePresenter<PosOrderContract.View>(), PosOrderContract.Presenter {
    private var pageSize = 10
    /**
     * Next page to request. It is reset to 1 for any load that is not a load-more, and it advances
     * only after a page that has more pages after it.
     */
    private var pageIndex = 1
    override fun loadOrders(loading: Boolean) {
        // only a load-more keeps the current page
        if (mvpView?.getLoadType() != 3) pageIndex = 1
        val params = getParams()
        params["developType"] = "1"
        params["pageIndex"] = "${pageIndex}"
        params["pageSize"] = "${pageSize}"
        request(apiRepository.getMerchantTrade(mvpView?.addCommonParams(params)!!), loading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerchantTradeResponse) {
            when {
                response.data != null -> when (response.data.code) {
                    "0000" -> {
                        val total = response.data?.totalPage ?: 1
                        // Example with totalPage 3: page 1 moves pageIndex to 2 and sends
                        // isLastPage false, page 2 moves it to 3 and sends false, and page 3
                        // equals total, so isLastPage is true. A missing totalPage counts as 1. A
                        // total below pageIndex, such as 0 on the first page, shows the empty
                        // state.
                        when {
                            total > pageIndex -> {
                                pageIndex += 1
                                mvpView?.showTradeList(response.data, false)
                            }
                            total == pageIndex -> mvpView?.showTradeList(response.data, true)
                            total == 1 -> mvpView?.showEmpty()
                            else -> mvpView?.showEmpty()
                        }

                    }
                    else -> mvpView?.showTradeListError(response.data.msg)
                }
            }
        }
    }
}
