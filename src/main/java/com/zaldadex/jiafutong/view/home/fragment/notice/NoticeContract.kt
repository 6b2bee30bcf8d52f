/*
 * Pairs a view that shows pages, empty and error states of the notice message list with a
 * presenter that pages through the list and marks messages read.
 */
package com.zaldadex.jiafutong.view.home.fragment.notice

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse

interface NoticeContract {
    interface View : MvpView {
        fun showMsgList(it: PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo, isTheEnd: Boolean)
        fun showEmpty()
        /**
         * The presenter reads this: 3 keeps its page counter, and any other value restarts at page
         * 1.
         */
        fun getLoadType(): Int
        fun showMsgListError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMsgList(showLoading: Boolean)
        fun markRead(showLoading: Boolean, msgId: String)
    }
}
