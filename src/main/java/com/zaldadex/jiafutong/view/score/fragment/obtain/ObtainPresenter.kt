/*
 * Requests the points earning list with only the common parameters. The view gets showObtainList
 * when code is "0000" and showMessage with msg otherwise. Null data or another response type gives
 * no callback, so no refresh-finished event follows.
 */
package com.zaldadex.jiafutong.view.score.fragment.obtain

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse

class ObtainPresenter : BasePresenter<ObtainContract.View>(), ObtainContract.Presenter {

    override fun loadObtainInfo(showLoading: Boolean) {
        request(apiRepository.getScoActiveOemInfoList(mvpView?.addCommonParams(getParams())!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ScoActiveOemInfoListResponse) {
            response.data?.run {
                if (code == "0000") mvpView?.showObtainList(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
