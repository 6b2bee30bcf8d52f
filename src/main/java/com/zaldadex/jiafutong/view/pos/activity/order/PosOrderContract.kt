/*
 * Defines the POS order screen's view callbacks and its single presenter request; the view reports
 * its load mode through getLoadType so the presenter can choose which page to fetch.
 */
package com.zaldadex.jiafutong.view.pos.activity.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse

interface PosOrderContract {
    interface View : MvpView {
        fun showTradeListError(msg: String?)
        /**
         * isLastPage is true when the delivered page is the last one.
         */
        fun showTradeList(it: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean)
        fun showEmpty()
        fun getLoadType(): Int
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOrders(loading: Boolean)
    }
}
