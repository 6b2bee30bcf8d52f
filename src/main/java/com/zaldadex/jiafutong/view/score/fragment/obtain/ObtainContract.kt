/*
 * Declares the view and presenter pair for the points earning list. The presenter loads with or
 * without a loading view, and the view shows the list or a message.
 */
package com.zaldadex.jiafutong.view.score.fragment.obtain

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse

interface ObtainContract {
    interface View : MvpView {
        fun showObtainList(info: ScoActiveOemInfoListResponse.ScoActiveOemInfoRes)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadObtainInfo(showLoading: Boolean)
    }
}
