/*
 * Requests the first page of ten exchangeable products and hands the result to the view. It calls
 * showUseList on code "0000" and showMessage otherwise. Only page 1 is asked for, and null data
 * gives no callback.
 */
package com.zaldadex.jiafutong.view.score.fragment.use

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse

class UsePresenter : BasePresenter<UseContract.View>(), UseContract.Presenter {

    override fun loadUseInfo(showLoading: Boolean) {
        val params = getParams()
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        request(apiRepository.getAvailableScoreProduct(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is AvailableScoreProductResponse) {
            response.data?.run {
                if (code == "0000") mvpView?.showUseList(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
