/*
 * Declares the calls between the video list screen and its presenter: the presenter fetches pages,
 * and the view shows a page, an empty state or an error.
 */
package com.zaldadex.jiafutong.view.college.activity.schoolVideo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse

/**
 *@ClassName: GetSchoolVideoContract.kt
 *@Description: 获取教学视频共同列表数据
 */
interface GetSchoolVideoContract {

    interface View: MvpView {
        fun showVideoList(info: SchoolVideoInfoResponse.SchoolVideoInfo, isTheEnd: Boolean)
        /**
         * Returns 3 during load more, so the presenter keeps its page index.
         */
        fun getLoadMode(): Int

        fun showVideoListError(msg: String?)

        /**
         * @Description: 空列表
         */
        fun showEmpty()
    }

    interface Presenter: MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }
}
