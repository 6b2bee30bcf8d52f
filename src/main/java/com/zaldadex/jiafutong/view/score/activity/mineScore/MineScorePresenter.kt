/*
 * Fetches paged score-account details and the available-score summary through apiRepository, and
 * routes each reply to the view according to its response type. pageIndex is the state shared
 * across calls. loadScoreDetail resets it to 1 unless the view reports request type 3, then sends
 * it with the request. handleSuccess advances it while more pages remain, and resetPage sets it
 * back to 1.
 */
package com.zaldadex.jiafutong.view.score.activity.mineScore

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse

class MineScorePresenter : BasePresenter<MineScoreContract.View>(), MineScoreContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ScoreAccountDetailResponse) {
            val scoreAccountDetailResponse = response
            val data = scoreAccountDetailResponse.data
            if (data != null) {
                // A code of "0000" counts as success; any other code passes data.msg to
                // showDetailError, and a reply with null data reaches no view method.
                if (data.code == "0000") {
                    val totalPage = scoreAccountDetailResponse.data?.totalPage ?: 1
                    // Example: with totalPage 3 and pageIndex 1, pageIndex becomes 2 and the view
                    // gets tag false; when pageIndex is 3, the equal branch sends tag true. A
                    // totalPage below pageIndex, such as 0, falls through to the empty-state
                    // branches, and a missing totalPage counts as 1.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        if (mvpView != null) mvpView!!.showScoreDetails(data, false)
                    } else if (totalPage == pageIndex) {
                        if (mvpView != null) mvpView!!.showScoreDetails(data, true)
                    } else if (totalPage == 1) {
                        if (mvpView != null) mvpView!!.showEmptyState()
                    } else {
                        if (mvpView != null) mvpView!!.showEmptyState()
                    }
                } else {
                    if (mvpView != null) mvpView!!.showDetailError(data.msg)
                }
            }
        } else if (response is ScoreAccountResponse) {
            val availableScoreProductResponse = response
            val data = availableScoreProductResponse.data
            if (data != null) {
                if (data.code == "0000") {
                    if (mvpView != null) mvpView!!.showAvailableScores(data)
                } else {
                    if (mvpView != null) mvpView!!.showProductError(data.msg)
                }
            }
        }
    }

    override fun loadScoreDetail(isLoading: Boolean) {
        // Request type 3 keeps the page that handleSuccess advanced, so the next fetch asks for
        // the following page; any other type, or a detached view, starts again at page 1.
        if (mvpView == null || mvpView!!.getRequestType() != 3) {
            pageIndex = 1
        }
        val paramMap = getParams()
        paramMap["direction"] = mvpView?.getDirection()
        paramMap["pageSize"] = pageSize.toString()
        paramMap["pageIndex"] = pageIndex.toString()
        // An attached view is required here, because the common parameters come from it.
        val scoreDetailObservable = apiRepository.getScoreAccountDetail(mvpView?.addCommonParams(paramMap)!!)
        request(scoreDetailObservable, isLoading)
    }

    override fun loadAvailableScore(isLoading: Boolean) {
        val paramMap = getParams()
        val scoreAccountObservable = apiRepository.getScoreAccount(mvpView?.addCommonParams(paramMap)!!)
        request(scoreAccountObservable, isLoading)
    }

    override fun resetPage() {
        pageIndex = 1
    }
}
