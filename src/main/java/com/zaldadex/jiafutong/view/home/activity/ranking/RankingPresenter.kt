/*
 * Requests the ranking for the view's activity code and routes the reply. Data with code "0000"
 * goes to showRanking and any other code goes to showError. Null data or another response type is
 * ignored.
 */
package com.zaldadex.jiafutong.view.home.activity.ranking

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.ranking.ActiveRankingResponse

class RankingPresenter: BasePresenter<RankingContract.View>(), RankingContract.Presenter {

    override fun loadRanking() {
        val params = getParams()
        params["activeCode"] = mvpView?.activeCode()

        // If the view is detached, the !! throws here.
        request(apiRepository.getActiveRanking(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if(response is ActiveRankingResponse){
            response.data?.let {
                if ("0000" == it.code) {
                    mvpView?.showRanking(it)
                } else {
                    mvpView?.showError(it)
                }
            }
        }
    }
}
