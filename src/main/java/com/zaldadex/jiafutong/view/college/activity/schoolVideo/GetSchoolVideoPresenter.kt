/*
 * Fetches video pages of 10 items and maps each reply to a view call. pageIndex is the next page
 * to request. loadData resets it to 1 for any load mode other than 3, and handleSuccess raises it
 * only while totalPage is larger.
 */
package com.zaldadex.jiafutong.view.college.activity.schoolVideo

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse

/**
 *@ClassName: GetSchoolVideoPresenter.kt
 *@Description: 教学视频共同列表数据
 */
class GetSchoolVideoPresenter: BasePresenter<GetSchoolVideoContract.View>(), GetSchoolVideoContract.Presenter {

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
        // The view adds its common parameters; a detached view makes the not-null assertion throw.
        request(apiRepository.getSchoolVideoInfo(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is SchoolVideoInfoResponse) {
            if (response.data != null) {
                if (response.data?.code == "0000") {
                    val page = response.data?.totalPage ?: 1
                    // Example with totalPage 2: the reply to page 1 gives 2 > 1, so pageIndex
                    // becomes 2 and more can load. Page 2 then matches 2 == 2 and ends the list. A
                    // totalPage below pageIndex, such as 0, shows the empty state.
                    when {
                        page > pageIndex -> {
                            pageIndex ++
                            mvpView?.showVideoList(response.data!!, false)
                        }
                        page == pageIndex -> {
                            mvpView?.showVideoList(response.data!!, true) //最后一页
                        }
                        page == 1 -> {
                            mvpView?.showEmpty() // 空页
                        }
                        else -> {
                            mvpView?.showEmpty() // 空页
                        }
                    }
                } else {
                    mvpView?.showVideoListError(response.data?.msg)
                }
            }
        }
    }
}
