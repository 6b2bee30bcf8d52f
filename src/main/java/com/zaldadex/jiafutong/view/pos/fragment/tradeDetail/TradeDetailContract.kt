/*
 * Defines the contract between the trade list fragment and its presenter. The presenter loads
 * pages on request. The view reports which kind of request is running, renders each page or the
 * empty state, and shows failures.
 */
package com.zaldadex.jiafutong.view.pos.fragment.tradeDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse

interface TradeDetailContract {
    interface Presenter : MvpPresenter<View> {
        /**
         * The default is false, so calling loadData() with no argument shows no loading view.
         */
        fun loadData(showLoading: Boolean = false)
    }

    interface View : MvpView {
        fun showTradeList(info: MobilePosPayListResponse.MobilePosPayListInfo, isTheEnd: Boolean)
        fun showEmpty()
        /**
         * The presenter treats 3 as load-more and any other value as a restart from page 1.
         */
        fun getRequestType(): Int
        fun showError(info: MobilePosPayListResponse.MobilePosPayListInfo)
    }
}
