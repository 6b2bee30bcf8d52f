/*
 * Defines the exchange between a paged office list and its presenter: the view supplies query
 * values and the load mode, and receives pages, an empty state or messages.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

interface HbglListContract {

    interface Presenter : MvpPresenter<View> {
        fun loadList(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showMessage(msg: String?)

        fun getOfficeBusStatus(): String?

        fun onListLoaded(info: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, theEnd: Boolean)

        fun clearAndShowEmpty()

        fun getLoadMode(): Int

        fun getQueryOfficeType(): String?

        fun getSearchType(): String?
    }
}
