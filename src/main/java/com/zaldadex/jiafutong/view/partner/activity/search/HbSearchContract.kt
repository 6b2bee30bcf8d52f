/*
 * Contract between the phone search screen and its presenter: the presenter reads request type,
 * partner type and phone from the View and answers through showList, showMessage or
 * dismissLoading.
 */
package com.zaldadex.jiafutong.view.partner.activity.search

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

interface HbSearchContract {
    interface View : MvpView {
        fun showMessage(msg: String?)
        fun showList(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, isTheEnd: Boolean)
        fun dismissLoading()
        fun getRequestType(): Int
        fun getPartnerType(): String
        fun getPhone(): String
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh: Boolean)
    }
}
