/*
 * Requests common-question pages of 10 items and turns each reply into one view call. pageIndex
 * holds the next page to fetch. loadData resets it to 1 unless the view reports load mode 3, and
 * handleSuccess advances it while more pages remain.
 */
package com.zaldadex.jiafutong.view.college.activity.question

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse

/**
 *@ClassName: QuestionPresenter.kt
 *@Description: 常见问题列表
 */
class QuestionPresenter: BasePresenter<QuestionContract.View>(), QuestionContract.Presenter {

    /** 分页请求数量 */
    private var pageSize = 10
    /** 请求的当前页 */
    private var pageIndex = 1

    override fun loadData(showLoading: Boolean) {
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        // The view adds its common parameters; the not-null assertion means a view must be
        // attached when this runs.
        request(apiRepository.getQuestionTypeInfo(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QuestionTypeInfoResponse) {
            if (response.data != null) {
                if (response.data?.code == "0000") {
                    val page = response.data?.totalPage ?: 1
                    // Example with totalPage 3: the reply to page 1 gives 3 > 1, so pageIndex
                    // becomes 2 and load-more stays on. The reply to page 3 gives 3 == 3 and marks
                    // the end. A totalPage of 0, or one below pageIndex, reaches showEmpty.
                    when {
                        page > pageIndex -> {
                            pageIndex ++
                            mvpView?.showQuestionList(response.data!!, false)
                        }
                        page == pageIndex -> {
                            mvpView?.showQuestionList(response.data!!, true) //最后一页
                        }
                        page == 1 -> {
                            mvpView?.showEmpty() // 空页
                        }
                        else -> {
                            mvpView?.showEmpty() // 空页
                        }
                    }
                } else {
                    mvpView?.showQuestionListError(response.data?.msg)
                }
            }
        }
    }
}
