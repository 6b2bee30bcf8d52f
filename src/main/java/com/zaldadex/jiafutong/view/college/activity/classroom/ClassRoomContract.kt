/*
 * Defines how the classroom list screen and its paging presenter talk to each other.
 */
package com.zaldadex.jiafutong.view.college.activity.classroom

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse

interface ClassRoomContract {

    interface View : MvpView {
        fun showLoadError(msg: String?)
        fun showEmpty()
        /**
         * Lets the presenter tell a load-more, value 3, from a first load or refresh, which both
         * restart at page one.
         */
        fun getLoadType(): Int
        fun showList(info: ClassRoomInfoResponse.ClassRoomInfo, isEnd: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestData(isRefresh: Boolean)
    }
}
