/*
 * Follows the same paging flow as the first presenter, but requests cpnStatus 1 and reports
 * through showPage. pageIndex persists between calls, so the fragment's load mode decides whether
 * a request restarts at page 1 or continues.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse

class RedEnvelopes2Presenter : BasePresenter<RedEnvelopes2Contract.View>(),
    RedEnvelopes2Contract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData() {
        val params = getParams().apply {
            // 3 means load more; any other mode starts again from the first page
            if (mvpView?.getLoadMode() != 3) pageIndex = 1
            put("cpnStatus", "1")
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
        }

        request(apiRepository.getRedEnvelopes(mvpView?.addCommonParams(params)!!))

    }

    /**
     * pageIndex rises only when more pages remain. For example, with totalPage 2, page 1 makes
     * pageIndex 2 and calls showPage(..., false), then page 2 calls showPage(..., true). A code
     * other than 0000 passes the info to showError.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is RedEnvelopesResponse) {
            if (response.data?.code == "0000") {
                val totalPage = response.data?.totalPage ?: 1
                if (totalPage > pageIndex) {
                    pageIndex++
                    mvpView?.showPage(response.data!!, false)
                } else if (totalPage == pageIndex) {
                    mvpView?.showPage(response.data!!, true)
                } else if (totalPage == 1) {
                    mvpView?.showEmpty()
                } else {
                    mvpView?.showEmpty()
                }
            } else response.data?.let { mvpView?.showError(it) }
        }
    }
}
