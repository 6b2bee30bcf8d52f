/*
 * Pairs a view and presenter for a paged stock-detail list, which is answered with a page, an
 * empty state or a message.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.unActivate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

interface UnActivatedContract {
    interface View: MvpView {
        fun showMsg(str:String?)
        fun showData(data: StockDetailResponse.StockDetailInfo, isLast:Boolean)
        /**
         * 3 means load-more; any other value restarts paging at page 1.
         */
        fun getLoadState():Int
        fun showEmpty()
        fun getProductCode():String?
    }
    interface Presenter: MvpPresenter<View> {
        fun loadData(flag:Boolean)
    }
}
