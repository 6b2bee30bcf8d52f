/*
 * Loads product order list pages through BasePresenter's request and sends each successful page to
 * the view. The view also gets a flag set to true when that page is the last one. loadData sends
 * pageIndex, and handleSuccess advances it while more pages remain.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.machines

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse

class MachinesPresenter : BasePresenter<MachinesContract.View>(), MachinesContract.Presenter {
    override fun loadData(flag: Boolean) {
        // 非加载更多时从第一页开始
        if (mvpView?.getLoadState() != 3) pageIndex = 1
        // Any load state other than 3 restarts at page 1. State 3 keeps the index that
        // handleSuccess last advanced to.
        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The !! throws when no view is attached.
        request(apiRepository.getProductOrderList(mvpView?.addCommonParams(params)!!), flag)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ProductOrderListResponse) {
            val resultInfo = response.data ?: return
            when (resultInfo.code) {
                "0000" -> {
                    // A missing totalPage counts as a single page.
                    val totalPage = resultInfo.totalPage ?: 1
                    // With totalPage 3, page 1 moves the index to 2 and passes false, and page 3
                    // passes true. With totalPage 0, page 1 shows the empty state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showData(resultInfo, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showData(resultInfo, true)
                    } else {
                        mvpView?.showEmpty()
                    }
                }
                else -> mvpView?.showMsg(resultInfo.msg)
            }
        }
    }

    /**
     * Declared after the methods, but initialized when the presenter is constructed.
     */
    private var pageSize = 10
    private var pageIndex = 1
}
