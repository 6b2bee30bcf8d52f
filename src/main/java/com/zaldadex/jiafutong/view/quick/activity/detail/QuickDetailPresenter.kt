/*
 * Fetches one online trade's detail, sending the id as a string under the key "id", and routes the
 * reply to the view.
 */
package com.zaldadex.jiafutong.view.quick.activity.detail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse

class QuickDetailPresenter : BasePresenter<QuickDetailContract.View>(), QuickDetailContract.Presenter {

    override fun requestDetail(id: Int) {
        val params = getParams().apply {
            put("id", id.toString())
        }
        request(apiRepository.getOnlineTradeDetail(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Ignores responses of any other type and responses whose data is null. Otherwise code "0000"
     * sends the info to showDetail, and any other code, such as "1001", sends the same info to
     * showError.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OnlineTradeDetailResponse) {
            val info = response.data
            if (info != null) {
                if (info.code == "0000") {
                    mvpView?.showDetail(info)
                } else {
                    mvpView?.showError(info)
                }
            }
        }
    }
}
