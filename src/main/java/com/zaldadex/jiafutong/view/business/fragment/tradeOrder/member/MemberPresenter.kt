/*
 * Requests member orders ten per page and passes each successful page to the view. pageIndex holds
 * the next page to fetch: loadData(true) resets it to 1, and each success advances it.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.member

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse

class MemberPresenter : BasePresenter<MemberContract.View>(), MemberContract.Presenter {
    private var pageIndex = 1

    override fun loadData(firstPage: Boolean) {
        if (firstPage) pageIndex = 1
        val params = getParams()
        params["pageSize"] = "10"
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getMemberOrder(mvpView?.addCommonParams(params)!!), firstPage)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MemberOrderResponse) {
            val info = response.data ?: return
            if (info.code == "0000") {
                // The first page is detected before the increment. After a refresh, page 1
                // replaces the list and pageIndex becomes 2 for the next load-more.
                mvpView?.showData(info, pageIndex == 1)
                pageIndex++
            } else {
                // A non-success code leaves pageIndex unchanged, so the same page is requested
                // again.
                mvpView?.showMsg(info.msg)
            }
        }
    }
}
