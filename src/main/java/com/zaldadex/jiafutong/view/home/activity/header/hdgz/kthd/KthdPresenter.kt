/*
 * Fetches page 1, with ten records, of active detail for the view's active code and routes the
 * reply. A reply code of "0000" goes to showDetail, and any other code goes to showMessage with
 * the reply message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.kthd

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

class KthdPresenter : BasePresenter<KthdContract.View>(), KthdContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadDetail(showLoading: Boolean) {
        val params = getParams()
        params["activeCode"] = mvpView?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The result of addCommonParams is asserted non-null, so with no attached view this throws
        // rather than skipping the request.
        request(apiRepository.getActiveDetail(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ActiveDetailResponse) {
            val data = response.data ?: return
            if (data.code == "0000") {
                mvpView?.showDetail(data)
            } else {
                mvpView?.showMessage(data.msg)
            }
        }
    }
}
