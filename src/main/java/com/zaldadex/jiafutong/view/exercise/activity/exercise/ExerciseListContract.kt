/*
 * Declares the two sides of the activity list screen: the view supplies bus uid, bus type and load
 * kind for the request, and receives pages, the empty state or a message.
 */
package com.zaldadex.jiafutong.view.exercise.activity.exercise

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse

interface ExerciseListContract {
  interface View : MvpView {

    fun showMessage(msg: String?)

    fun getBusUid(): String?

    fun showEmpty()

    /**
     * Returns 1, 2 or 3; the presenter keeps its current page only for 3.
     */
    fun getLoadType(): Int

    fun getBusType(): String?

    fun showList(it: ActiveListResponse.ActivateListInfo, isLastPage: Boolean)

  }

  interface Presenter : MvpPresenter<View> {

    fun loadData(isShowLoading: Boolean)

  }
}
