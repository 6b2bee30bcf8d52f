/*
 * Requests one page of activity details for the code the view supplies and hands the result back
 * to the view. loadData builds the request parameters, and handleSuccess routes the typed response
 * by its code.
 */
package com.zaldadex.jiafutong.view.exercise.activity.detail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse

class ExerciseItemDetailPresenter : BasePresenter<ExerciseItemDetailContract.View>(), ExerciseItemDetailContract.Presenter {
    private var pageIndex: Int = 1
    private var pageSize = 10
    override fun loadData(isShow:Boolean) {
        val params = getParams()
        // A detached view gives a null code here.
        params["activeCode"] = mvpView?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The view is asserted non-null, so calling loadData while no view is attached throws.
        request(
                apiRepository.getActiveDetail(mvpView?.addCommonParams(params)!!)!!, isShow)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveDetailResponse -> {
                response.data?.let {
                    when {
                        // Only code "0000" counts as success; any other code sends the message to
                        // the view as an error, and null data is ignored.
                        it.code == "0000" -> mvpView?.showActiveDetail(it)
                        else -> mvpView?.showActiveDetailError(it.msg)
                    }
                }
            }

        }
    }
}
