/*
 * The view supplies the activity code and shows either a successful or a failed ranking payload.
 * The presenter offers one loading call.
 */
package com.zaldadex.jiafutong.view.home.activity.ranking

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.ranking.ActiveRankingResponse

interface RankingContract  {
    interface View: MvpView {

        fun activeCode(): String?

        fun showRanking(it: ActiveRankingResponse.ActiveRankingInfo)

        fun showError(it: ActiveRankingResponse.ActiveRankingInfo)

    }

    interface Presenter: MvpPresenter<View> {

        fun loadRanking()

    }
}
