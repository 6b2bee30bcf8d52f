/*
 * Declares both sides of the partner screen's MVP pair. The presenter exposes two load calls that
 * each take a boolean, and the view receives partner counts, statistics or error messages from the
 * presenter's response handling.
 */
package com.zaldadex.jiafutong.view.partner.fragment.partner2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.AllStatisticsResponse

interface Partner2Contract {
    interface Presenter : MvpPresenter<View> {
        /**
         * The flag picks which count is requested and which view callback later receives the
         * result.
         */
        fun loadAllStatistics(myLeftTotalCount: Boolean)
        fun loadOfficeDetail(isShowLoading: Boolean)
    }

    interface View : MvpView {
        fun showAllStatistics(it: AllStatisticsResponse.AllStatisticsInfo)
        fun showOfficeDetailError(msg: String?)
        fun showStatisticsError(msg: String)
        fun showMineOfficeDetailError(msg: String?)
        fun showTeamPartnerNum(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo)
        fun showMinePartnerNum(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo)
    }
}
