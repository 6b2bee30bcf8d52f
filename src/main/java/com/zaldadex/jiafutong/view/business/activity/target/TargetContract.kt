/*
 * Defines how the target screen and its presenter talk: the presenter exposes loadList, and the
 * view reports results, errors and the empty state. The view also supplies the request mode and
 * the search phone for each request.
 */
package com.zaldadex.jiafutong.view.business.activity.target

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

interface TargetContract {

    interface Presenter : MvpPresenter<View> {
        fun loadList(b: Boolean)
    }

    interface View : MvpView {

        fun showDetailListError(msg: String?)

        fun showDetailList(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, isLastPage: Boolean)
        fun showEmpty()

        fun getRequestMode(): Int

        fun getPhone(): String
    }
}
