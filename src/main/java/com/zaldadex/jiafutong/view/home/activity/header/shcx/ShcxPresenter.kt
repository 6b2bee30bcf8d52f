/*
 * Fetches merchants for the view's develop type and returns them to the view, or returns the
 * server message when the code is not "0000".
 */
package com.zaldadex.jiafutong.view.home.activity.header.shcx

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class ShcxPresenter : BasePresenter<ShcxContract.View>(), ShcxContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            // A null body is ignored, and the view gets neither a list nor a message.
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showMerchants(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadMerchants(showLoading: Boolean) {
        val params = getParams()
        params["developType"] = mvpView?.getDevelopType()
        // Only page 1, with a page size of 100, is ever requested.
        params["pageIndex"] = "1"
        params["pageSize"] = "100"
        request(apiRepository.getMerchant(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
