/*
 * Contract in which the record presenter loads pages and the view shows a page, an empty state or
 * an error.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.record

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

interface CollectRecordContract{
    interface Presenter:MvpPresenter<View>{
        fun loadData(showLoading: Boolean = false)
    }

    interface View: MvpView {
        fun showTradeEmptyView()
        /**
         * 收款列表
         */
        fun showTradeList(info: OnlineTradeListResponse.OnlineTradeListInfo, isTheEnd: Boolean)
        /**
         * The activity returns 1, 2 or 3, and the presenter keeps its page counter only for 3.
         */
        fun getRequestType(): Int
        fun showError(info: OnlineTradeListResponse.OnlineTradeListInfo)
    }
}
