/*
 * Links the activity detail screen to its presenter: the view supplies the activity code, and the
 * presenter answers with the detail or a message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.dbhd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

interface DbhdContract {
    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showDetail(detailInfo: ActiveDetailResponse.ActivateDetailInfo)
        fun showMessage(msg: String)
        fun getActiveCode(): String?
    }
}
