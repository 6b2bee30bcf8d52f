/*
 * Defines the calls between the order-status list screen and its presenter. The view supplies
 * request inputs through its getters, and after loadData the presenter answers through the show
 * methods.
 */
package com.zaldadex.jiafutong.view.common.activity.rise.detailStatus

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse

interface RiseDetailStatusContract {
    interface View : MvpView {
        /**
         * The presenter keeps its page counter only when this returns 3.
         */
        fun getLoadType(): Int
        fun getSearchType(): String?
        fun getBusCode(): String?
        fun getStartType(): String?
        fun getQueryType(): String?
        fun showEmpty()
        /**
         * isLastPage is true when this is the last page.
         */
        fun showOrderList(it: PageBusOrderListResponse.PageBusOrderListInfo, isLastPage: Boolean)
        fun showOrderListError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(isShowLoading: Boolean)
    }
}
