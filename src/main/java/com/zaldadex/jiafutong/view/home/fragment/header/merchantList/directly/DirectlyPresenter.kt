/*
 * Builds merchant list queries for one developType, using the current page and the view's optional
 * filter, and turns each MerchantResponse into a page, the last page, an empty list or a message.
 * pageIndex advances only after a successful page that has more pages after it.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class DirectlyPresenter(private val developType: String = "1") : BasePresenter<DirectlyContract.View>(), DirectlyContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    val totalPage = it.totalPage
                    // For example, with totalPage 2 the reply for page 1 moves pageIndex to 2 with
                    // end false, and the reply for page 2 renders with end true. With totalPage 0,
                    // the empty state is shown.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showMerchants(it, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showMerchants(it, true)
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadMerchants(showLoading: Boolean) {
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val filter = mvpView?.getFilter()
        val params = getParams()
        params["developType"] = developType
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // Missing filter fields are sent as empty strings.
        params["merName"] = filter?.merchantName ?: ""
        params["mobile"] = filter?.phone ?: ""
        params["productSN"] = filter?.terminalNum ?: ""
        params["developDateBeg"] = filter?.startTime ?: ""
        params["developDateEnd"] = filter?.endTime ?: ""
        request(apiRepository.getMerchant(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
