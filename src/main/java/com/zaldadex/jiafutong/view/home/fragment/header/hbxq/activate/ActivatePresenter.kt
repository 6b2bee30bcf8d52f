/*
 * Pages through merchant records. loadActivateList sends the view's office code, develop type,
 * activation status and the current page, and handleSuccess maps the MerchantResponse to a render,
 * empty or message call. Both share pageIndex, which advances only after a successful page that
 * has more pages after it.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.activate

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class ActivatePresenter : BasePresenter<ActivateContract.View>(), ActivateContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    val totalPage = it.totalPage
                    // With totalPage 3, the replies for pages 1 and 2 each advance the counter and
                    // render with end false, and the reply for page 3 renders with end true. With
                    // totalPage 0, the empty state is shown.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.renderMerchants(it, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.renderMerchants(it, true)
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadActivateList(showLoading: Boolean) {
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["sonOfficeCode"] = mvpView?.getSonOfficeCode()
        params["developType"] = mvpView?.getDevelopType()
        params["merOpenStatus"] = mvpView?.getActivateStatus()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getMerchant(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
