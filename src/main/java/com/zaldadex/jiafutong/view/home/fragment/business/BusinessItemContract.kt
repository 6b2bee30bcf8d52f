/*
 * Declares the sub-menu pair: the view supplies a parent uid and shows either the sub-menu apps or
 * a message.
 */
package com.zaldadex.jiafutong.view.home.fragment.business

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse

interface BusinessItemContract {
    interface View : MvpView {
        fun getParentUid(): String?
        fun showSonMenu(it: SonMenuListResponse.SonMenuInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadSonMenu(showLoading: Boolean)
    }
}
