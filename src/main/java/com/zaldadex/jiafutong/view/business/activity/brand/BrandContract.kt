/*
 * Defines the MVP contract for the brand stock list: the view renders pages, empty state and
 * messages, and reports its load type. The presenter loads the data.
 */
package com.zaldadex.jiafutong.view.business.activity.brand

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

interface BrandContract{
    /**
     * View 层需要做的交互
     */
    interface View : MvpView {
        fun showMessage(msg: String?)

        /**
         * On the last page load-more is disabled.
         */
        fun renderStockInfo(it: StockInfoResponse.StockInfo, isLastPage: Boolean)

        fun showEmpty()

        /**
         * The presenter keeps its page index only when this returns 3 (load-more).
         */
        fun getLoadType(): Int
    }

    /**
     * Presenter 层提供的方法
     */
    interface Presenter : MvpPresenter<View> {
        fun loadData(b: Boolean)
    }
}
