/*
 * Fetches the salesman's merchants one page at a time. loadMerchants builds the query from the
 * view's filters and from pageIndex. handleSuccess reads totalPage, moves pageIndex forward and
 * tells the view whether more pages remain. A query type of 3 keeps the current pageIndex, and
 * every other type starts again at page 1.
 */
package com.zaldadex.jiafutong.view.salesman.activity.merchantList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse

class SalesmanMerchantListPresenter : BasePresenter<SalesmanMerchantListContract.View>(), SalesmanMerchantListContract.Presenter {

    private var pageIndex: Int = 1
    //每页显示数量
    private val pageSize: Int = 10

    override fun loadMerchants(refresh: Boolean) {
        // query type 3 keeps the current page index (loading more)
        if (mvpView?.getQueryType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["merName"] = mvpView?.getMerName()
        params["phone"] = mvpView?.getPhone()
        params["merCode"] = mvpView?.getMerCode()
        params["startDate"] = mvpView?.getStartDate()
        params["endDate"] = mvpView?.getEndDate()
        // The !! throws if the view is detached or addCommonParams returns null.
        request(apiRepository.getPageMerInfo(mvpView?.addCommonParams(params)!!), refresh)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is PageMerInfoResponse) {
            response.data?.let {
                // "0000" marks success, and any other code sends the server's message to the view.
                if (it.code == "0000") {
                    var totalPage = response.data?.totalPage ?: 1
                    // Example: with totalPage 3 and pageIndex 1, the page is shown as not last and
                    // pageIndex becomes 2. At pageIndex 3 the page is shown as last. A missing
                    // totalPage counts as 1.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showMerchants(it, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showMerchants(it, true)
                    } else {
                        if (totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    }
                } else {
                    mvpView?.showMerchantError(it.msg)
                }
            }
        }
    }

}
