/*
 * Builds paged stock-detail requests and turns each response into a page, an empty state or a
 * message. pageIndex holds the next page to request. loadData resets it to 1 unless the view
 * reports state 3, and handleSuccess advances it while pages remain.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.unActivate

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class UnActivatedPresenter: BasePresenter<UnActivatedContract.View>(), UnActivatedContract.Presenter {
    private var pageIndex: Int = 1
    private var pageSize: Int = 10


    override fun loadData(flag: Boolean) {
        if (mvpView?.getLoadState() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params.put("productCode", mvpView?.getProductCode())
        params.put("merOpenStatus", "1")
        params.put("pageSize", pageSize.toString())
        params.put("pageIndex", pageIndex.toString())
        // Needs an attached view: with mvpView null, the !! throws.
        request(apiRepository.getStockDetail(mvpView?.addCommonParams(params)!!), flag)
    }


    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StockDetailResponse) {
            val response = response as StockDetailResponse
            // Null data is ignored; only code "0000" reaches the paging logic, and any other code
            // shows msg.
            if (response.data != null) {
                if (response.data!!.code == "0000") {
                    val totalPage = (if (response.data == null) 1 else response.data!!.totalPage)
                    // With totalPage 3, the answer for page 1 moves pageIndex to 2 with isLast
                    // false; page 3 equals totalPage, so pageIndex stays 3 and isLast is true.
                    if (totalPage > pageIndex) {
                        pageIndex += 1
                        mvpView?.showData(response.data!!, false)
                    } else if (totalPage== pageIndex) {
                        mvpView?.showData(response.data!!, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMsg(response.data!!.msg)
                }
            }
        }
    }
}
