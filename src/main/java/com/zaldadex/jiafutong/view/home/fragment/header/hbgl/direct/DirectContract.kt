/*
 * Defines how the direct-list screen and its presenter talk: the view supplies its status, page
 * number and search type, and receives either the OEM status or an error message.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.direct

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface DirectContract {

    interface View : MvpView {

        fun getCurrentStatus(): String?

        fun getPageNum(): Int

        fun showOemStatus(showStatus: String?)

        fun showOemError(msg: String?)

        fun getSearchType(): String?
    }

    interface Presenter : MvpPresenter<View> {

        fun loadOemConfig()
    }
}
