/*
 * Declares the team tab screen's two sides: the view supplies status, page and search type, and
 * receives the rights query's status or its failure message.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.team

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface TeamContract {
    interface View : MvpView {
        fun getStatus():String?
        fun getPage():Int
        //查询该机构的OEM是否拥有权益2.0
        fun onShowStatusLoaded(showStatus: String?)
        fun onShowStatusFailed(msg: String?)
        fun getSearchType(): String?
    }
    interface Presenter : MvpPresenter<View> {
        fun queryOemRights()
    }
}
