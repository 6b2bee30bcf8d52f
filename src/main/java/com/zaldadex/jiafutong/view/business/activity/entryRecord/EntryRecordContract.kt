/*
 * Links the entry record screen and its presenter. The presenter loads pages on request, and the
 * view reports its load type and shows pages, messages or the empty state.
 */
package com.zaldadex.jiafutong.view.business.activity.entryRecord

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse

interface EntryRecordContract {
    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

    interface View : MvpView {
        fun renderPage(info: StockOrderResponse.StockOrderInfo, isLastPage: Boolean)
        fun getLoadType(): Int
        fun showMessage(msg: String?)

        fun showEmpty()
    }
}
