package com.zaldadex.jiafutong.view.mine.activity.cashRecords

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse

/**
 * Declares the calls between the cash records screen and its presenter. The presenter side starts
 * paged loads, a re-submission by order code and a detail query. The view side receives loaded
 * data, messages and the empty state.
 */
interface CashRecordsContract {
    interface Presenter : MvpPresenter<View> {
        fun loadRecords(refresh: Boolean)
        fun reCash(orderCode: String?)
        fun loadDrawRecords(refresh: Boolean)
        fun queryDrawDetail(orderNo: String?)
    }

    interface View : MvpView {
        fun onAccountInfoLoaded(info: OfficeAccountInfoResponse.OfficeAccountInfo)

        fun onOperationFinished(info: OfficeAccountInfoResponse.OfficeAccountInfo)

        fun onReOfficeDrawSuccess(info: ReOfficeDrawResponse.ReOfficeDrawInfo)

        /**
         * The activity treats theEnd true as meaning there are no further pages, and turns
         * load-more off.
         */
        fun onDrawDetailLoaded(detail: OfficeDrawDetailResponse.OfficeDrawDetailInfo, theEnd: Boolean)

        fun onExpenditureLoaded(expenditure: ExpenditureRecordResponse.ExpenditureRecordInfo, theEnd: Boolean)

        fun showWarning(msg: String)

        fun showMessage(msg: String?)

        fun showRecordsError(msg: String?)

        fun showEmpty()

        /**
         * In the activity this returns 1, 2 or 3, for first load, refresh or load more.
         */
        fun getLoadMode(): Int
    }
}
