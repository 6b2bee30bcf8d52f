/*
 * Declares what the revenue-record list and its presenter exchange: the view supplies filter
 * values and the current load type, and gets back pages, an empty state or an error.
 */
package com.zaldadex.jiafutong.view.income.fragment.revenueRecord

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

interface RevenueRecordContract {
    interface View : MvpView {

        fun showEarnDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isLastPage: Boolean)

        fun getTabType(): String?

        fun showEarnDetailError(msg: String?)

        fun getStartDate(): String?

        fun getEndDate(): String?

        fun getEarnType(): String

        fun showEmpty()

        /**
         * 1 for a first or filtered load, 2 for refresh, 3 for load-more; only 3 keeps the
         * presenter's page counter.
         */
        fun getLoadType(): Int
    }

    interface Presenter : MvpPresenter<View> {

        fun loadEarnDetail(isShowLoading: Boolean)
    }
}
