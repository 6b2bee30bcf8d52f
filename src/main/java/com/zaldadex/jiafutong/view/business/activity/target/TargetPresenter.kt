/*
 * Builds paged office detail requests and turns their responses into view calls. loadList resets
 * the page unless the view is in load-more mode, then adds developType, an optional phone, the
 * page index and the page size. It passes these through the view's addCommonParams and hands the
 * call to request. handleSuccess advances pageIndex while more pages remain.
 */
package com.zaldadex.jiafutong.view.business.activity.target

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

class TargetPresenter : BasePresenter<TargetContract.View>(),
    TargetContract.Presenter {
    /**
     * The next page to request; it moves forward only after a page that is not the last.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 20

    override fun loadList(b: Boolean) {
        // only a load-more request (mode 3) keeps the current page
        if (mvpView?.getRequestMode() != 3) pageIndex = 1
        val params = getParams()

        params["developType"] = "1"
        // A non-empty phone of any length other than 11 shows a toast and returns without sending
        // a request.
        if (!TextUtils.isEmpty(mvpView?.getPhone())) {
            if (mvpView?.getPhone()?.length != 11) {
                mvpView?.showToast("请输入正确的手机号")
                return
            }
            params["phone"] = mvpView?.getPhone()

        }
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        // The !! throws if no view is attached.
        val map = mvpView?.addCommonParams(params)!!
        request(
            apiRepository.getDevelopOfficeDetail(map)
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is DevelopOfficeDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        // A missing totalPage counts as 1. With totalPage 3 and pageIndex 1, the
                        // rows show with more to come and pageIndex becomes 2. At pageIndex 3 they
                        // show as the last page. Any pageIndex above totalPage shows the empty
                        // state.
                        val totalPage = response.data?.totalPage ?: 1
                        if (totalPage > pageIndex) {
                            pageIndex += 1
                            mvpView?.showDetailList(it, false)
                        } else if (totalPage == pageIndex) {
                            mvpView?.showDetailList(it, true)
                        } else if (totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    } else {
                        // Any code other than "0000" passes the response's msg to the view's error
                        // handler.
                        mvpView?.showDetailListError(it.msg)
                    }
                }
            }
        }
    }
}
