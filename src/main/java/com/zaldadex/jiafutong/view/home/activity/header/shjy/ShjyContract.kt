package com.zaldadex.jiafutong.view.home.activity.header.shjy

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse

interface ShjyContract {
    interface Presenter : MvpPresenter<View> {
        fun loadData(isSilence: Boolean)
    }

    interface View : MvpView {
        fun getSunOfficeCode(): String?
        fun showError16(msg: String?)
        fun showEmpty()
        /**
         * 1 means the first load or a tab query, 2 pull-to-refresh, 3 load more.
         */
        fun getPageMode(): Int
        /**
         * b is true when the last page has been reached.
         */
        fun showTradeList(it: MerchantTradeResponse.MerchantTradeInfo, b: Boolean)
        fun getDevelopType(): String?

    }
}
