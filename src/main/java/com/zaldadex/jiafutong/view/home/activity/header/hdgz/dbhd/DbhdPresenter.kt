/*
 * Requests one page of active detail for the view's active code and hands the reply back to the
 * view. loadData sends the request, and handleSuccess then shows the detail when the reply code is
 * "0000" and the reply message otherwise.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.dbhd

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

class DbhdPresenter : BasePresenter<DbhdContract.View>(), DbhdContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10


    override fun loadData(showLoading: Boolean) {
        val params = getParams()
        params["activeCode"] = mvpView?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getActiveDetail(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ActiveDetailResponse) {
            // A response without data ends here silently, so neither view callback runs.
            val data = response.data ?: return
            if (data.code == "0000") {
                mvpView?.showDetail(data)
            } else {
                mvpView?.showMessage(data.msg)
            }
        }
    }
}
