/*
 * Pairs the activity detail view with its presenter: loadDetail reads getActiveCode, and the reply
 * comes back through showDetail or showMessage.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.kthd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

interface KthdContract {
    interface View : MvpView {
        fun showDetail(it: ActiveDetailResponse.ActivateDetailInfo)
        fun showMessage(msg: String)
        fun getActiveCode(): String?
        fun onEmptyData()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetail(showLoading: Boolean)

    }
}
