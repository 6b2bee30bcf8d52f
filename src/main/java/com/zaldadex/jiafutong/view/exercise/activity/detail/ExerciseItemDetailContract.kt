/*
 * Defines the two sides of the activity-detail screen: the view supplies the activity code and
 * shows details or an error, while the presenter loads them.
 */
package com.zaldadex.jiafutong.view.exercise.activity.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

interface ExerciseItemDetailContract {
    interface View : MvpView {
        fun showActiveDetail(it: ActiveDetailResponse.ActivateDetailInfo)
        fun showActiveDetailError(msg: String)
        fun getActiveCode(): String?

        fun hideLoading2()
    }

    interface Presenter : MvpPresenter<View> {
        //获取活动详情信息
        fun loadData(isShow:Boolean)
    }
}
