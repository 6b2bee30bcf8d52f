/*
 * Requests pages of red envelopes with cpnStatus 0 and tells the view which page arrived. loadData
 * builds the request, and handleSuccess moves pageIndex forward after a response so the next
 * load-more call asks for the following page.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher1

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse

class RedEnvelopes1Presenter : BasePresenter<RedEnvelopes1Contract.View>(),
    RedEnvelopes1Contract.Presenter {
    /**
     * This is the next page to request; loadData resets it to 1 unless the view reports mode 3.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData() {
        // 3 means load more; any other mode starts again from the first page
        if (mvpView?.getPageType() != 3) pageIndex = 1
        val params = getParams().apply {
            put("cpnStatus", "0")
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
        }

        request(apiRepository.getRedEnvelopes(mvpView?.addCommonParams(params)!!))
    }

    /**
     * With totalPage 3, page 1 makes pageIndex 2 and calls showList(..., false), while page 3
     * calls showList(..., true) and pageIndex stays 3. A totalPage of 0 falls through to
     * showEmpty.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is RedEnvelopesResponse) {
            if (response.data?.code == "0000") {
                val totalPage = response.data?.totalPage ?: 1
                if (totalPage > pageIndex) {
                    pageIndex++
                    mvpView?.showList(response.data!!, false)
                } else if (totalPage == pageIndex) {
                    mvpView?.showList(response.data!!, true)
                } else if (totalPage == 1) {
                    mvpView?.showEmpty()
                } else {
                    mvpView?.showEmpty()
                }
            } else response.data?.let { mvpView?.showError(it) }
        }
    }
}
