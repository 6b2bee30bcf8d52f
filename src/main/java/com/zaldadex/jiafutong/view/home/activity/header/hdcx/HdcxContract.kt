/*
 * Links the activity list screen to its presenter: the view reports its load type, and the
 * presenter requests a page and answers with rows, an empty state or a message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdcx

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse

interface HdcxContract {
    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showMessage(msg: String?)
        fun showEmpty()
        fun getLoadType(): Int
        fun showActiveList(listInfo: ActiveListResponse.ActivateListInfo, theEnd: Boolean)
    }
}
