/*
 * MVP contract for loading the account-change type list: the presenter's loadRecordDetail ends in
 * showTypeList with the result or showTypeListError with a message.
 */
package com.zaldadex.jiafutong.view.income.activity.record

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.income.AccountChangeTypeListResponse

interface RecordDetailContract {
    interface View: MvpView {
        fun showTypeList(it: AccountChangeTypeListResponse.AccountChangeTypeListInfo)

        fun showTypeListError(msg:String)
    }

    interface Presenter: MvpPresenter<View> {
        fun loadRecordDetail()
    }
}
