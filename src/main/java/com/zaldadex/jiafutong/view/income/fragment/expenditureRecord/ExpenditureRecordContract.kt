/*
 * The view exposes the filter and paging state that the presenter reads when it builds a request,
 * and results come back through showRecords, showEmpty or showRecordsError.
 */
package com.zaldadex.jiafutong.view.income.fragment.expenditureRecord

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse

interface ExpenditureRecordContract {

    interface View: MvpView {
        val statusFilter: String?
        fun showRecords(it: ExpenditureRecordResponse.ExpenditureRecordInfo, isLastPage: Boolean)
        /**
         * A value of 3 means load-more; any other value makes the presenter restart from page one.
         */
        val pageMode: Int
        val endDate: String?
        val startDate: String?
        val earnType: String
        open fun showEmpty()
        fun showRecordsError(msg: String?)
    }

    interface Presenter: MvpPresenter<View> {
        fun loadRecords(showLoading: Boolean)
    }
}
