/*
 * Contract between the score screen and its presenter: the view reports the request type and
 * direction to use for a fetch, and the presenter answers with a page of score details, the
 * available scores, an empty state or an error.
 */
package com.zaldadex.jiafutong.view.score.activity.mineScore

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse

interface MineScoreContract {
    interface View : MvpView {
        fun getRequestType(): Int
        fun getDirection(): String?
        fun showDetailError(errorMsg: String?)
        fun showEmptyState()
        fun showProductError(errorMsg: String?)
        fun showAvailableScores(availableScoreProductInfo: ScoreAccountResponse.AvailableScoreProductInfo)
        /**
         * tag is true when the page delivered is the last one.
         */
        fun showScoreDetails(data: ScoreAccountDetailResponse.ScoreAccountDetailInfo, tag: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun resetPage()
        fun loadScoreDetail(isLoading: Boolean)
        fun loadAvailableScore(isLoading: Boolean)
    }
}
