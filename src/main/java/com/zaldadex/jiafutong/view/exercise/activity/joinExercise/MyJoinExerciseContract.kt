/*
 * Pairs the joined-activities screen with its presenter: the presenter loads pages, and the view
 * shows them, shows the empty or error state and reports which kind of load is running.
 */
package com.zaldadex.jiafutong.view.exercise.activity.joinExercise

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse

interface MyJoinExerciseContract {
    interface Presenter:MvpPresenter<View>{

        fun loadData(showDialog: Boolean)
    }
    interface View:MvpView{

        fun showActiveDetail(it: PageOfficeParticipationActiveDetailResponse.PageOfficeParticipationActiveDetailInfo, b: Boolean)

        fun showEmptyState()

        fun getListType():Int

        override fun showError(msg: String?)


    }
}
