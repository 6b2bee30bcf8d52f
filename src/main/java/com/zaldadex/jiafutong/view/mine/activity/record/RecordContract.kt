/*
 * Pairs the revenue record screen with its presenter: the presenter loads records, and the view
 * supplies the search type and receives either the record info or an error message.
 */
package com.zaldadex.jiafutong.view.mine.activity.record

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse

interface RecordContract {
    interface View : MvpView {
        fun showRecordInfo(info: RevenueRecordResponse.RevenueRecordInfo)
        fun showRecordError(msg: String?)
        fun getSearchType(): String?

    }

    interface Presenter : MvpPresenter<View> {
        fun loadRecords(isShow: Boolean)

    }

}
