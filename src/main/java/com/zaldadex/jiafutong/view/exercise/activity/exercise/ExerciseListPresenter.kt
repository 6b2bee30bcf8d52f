/*
 * Builds the paged activity list request from the view's bus uid, bus type and load kind, then
 * turns the response into list, empty or message calls on the view.
 */
package com.zaldadex.jiafutong.view.exercise.activity.exercise

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse

class ExerciseListPresenter : BasePresenter<ExerciseListContract.View>(), ExerciseListContract.Presenter {
  /**
   * Holds the next page to request, because it only advances after a successful non-final page.
   */
  private var pageIndex = 1
  private var pageSize = 10

  override fun loadData(isShowLoading: Boolean) {
    // Any load other than load-more restarts from page one.
    if (mvpView?.getLoadType() != 3) {
      pageIndex = 1
    }

    val params = getParams()
    params.put("pageIndex", pageIndex.toString())
    params.put("pageSize", pageSize.toString())
    params.put("busUid", mvpView?.getBusUid())
    params.put("busType", mvpView?.getBusType())

    request(apiRepository.getActiveList(mvpView?.addCommonParams(params)!!), isShowLoading)
  }

  override fun handleSuccess(response: BaseResponse<*>) {
    if (response is ActiveListResponse) {
      val data = response.data
      if (data != null) {
        if (data.code == "0000") {
          val totalPage = response.data?.totalPage?:1;
          // With totalPage 3, page 1 advances pageIndex to 2 and keeps load-more open. Page 3
          // matches the total and is shown as the last page. A total below the current page, such
          // as 0, shows the empty state.
          if (totalPage > pageIndex) {
            pageIndex++
            mvpView?.showList(data, false)
          } else if (totalPage == pageIndex) {
            mvpView?.showList(data, true)
          } else if (totalPage == 1) {
            mvpView?.showEmpty()
          } else {
            mvpView?.showEmpty()
          }
        } else {
          // A code other than "0000" only shows the server message; the list is left unchanged.
          mvpView?.showMessage(data.msg)
        }
      }
    }
  }
}
