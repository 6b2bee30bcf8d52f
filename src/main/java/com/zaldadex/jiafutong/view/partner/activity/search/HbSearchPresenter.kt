/*
 * Builds and sends the paged partner search request, then turns the reply into list updates on the
 * view. pageIndex is the next page to ask for: it is reset for any request except load-more and
 * advanced only after a page that is not the last.
 */
package com.zaldadex.jiafutong.view.partner.activity.search

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

class HbSearchPresenter : BasePresenter<HbSearchContract.View>(), HbSearchContract.Presenter {
    override fun loadData(refresh: Boolean) {
        // Search (1) and refresh (2) start over at page one; load-more (3) keeps the advanced
        // index.
        if (mvpView?.getRequestType() != 3) {
            pageIndex = 1
        }
        getParams().run {
            // TEAM sends developType 2; MINE and any other value send 1.
            when (mvpView?.getPartnerType()) {
                "TEAM" -> {
                    put("developType", "2")
                }
                "MINE" -> {
                    put("developType", "1")
                }
                else -> {
                    put("developType", "1")
                }
            }
            put("pageIndex", pageIndex.toString())
            put("phone", mvpView?.getPhone())
            put("pageSize", pageSize.toString())
            // The filled map passes through the view's addCommonParams before being handed to the
            // API call.
            request(apiRepository.getDevelopOfficeDetail(mvpView?.addCommonParams(this)!!))
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is DevelopOfficeDetailResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        // A missing totalPage counts as one page, so the first page is then
                        // treated as the last.
                        val pages = if (response.data?.totalPage == null) 1 else response.data?.totalPage
                        // E.g. totalPage 3 and pageIndex 1 shows the list with more to come and
                        // moves to page 2. When the two are equal the last page is shown. A
                        // totalPage of 0 shows the empty result; otherwise a pageIndex above
                        // totalPage leaves the list untouched.
                        if (pages!! > pageIndex) {
                            pageIndex++
                            mvpView?.showList(data, false)
                        } else if (pages == pageIndex) {
                            mvpView?.showList(data, true)
                        } else if (pages == 0) {
                            mvpView?.showList(data, true)
                        } else {
                            mvpView?.dismissLoading()
                        }
                    } else {
                        // Any code other than 0000 shows the server's msg instead of touching the
                        // list.
                        mvpView?.showMessage(data.msg)
                    }
                }
            }
        }

    }

    private var pageIndex = 1
    private var pageSize = 10
}
