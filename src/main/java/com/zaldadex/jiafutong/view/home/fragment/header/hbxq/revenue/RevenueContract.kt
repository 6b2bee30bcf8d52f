/*
 * Declares what the revenue list view must supply (office code and load mode) and the callbacks
 * RevenuePresenter uses for a page of results, an error message and an empty list.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.revenue

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

interface RevenueContract {
    interface View : MvpView {
        fun getSonOfficeCode(): String?
        fun getLoadMode(): Int
        fun showMessage(msg: String?)
        fun showEmpty()
        fun showRevenueList(it: OfficeEarnDetailResponse.OfficeEarnDetailInfo, end: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRevenueList(showLoading: Boolean)
    }
}
