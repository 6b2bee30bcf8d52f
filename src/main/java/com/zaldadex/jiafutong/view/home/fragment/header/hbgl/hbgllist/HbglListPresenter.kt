/*
 * Builds a paged develop-office list request from the view's search settings and login type, then
 * hands each successful page back to the view. currentPage is the shared state: loadList resets it
 * to 1 except in load-more mode (3), and handleSuccess advances it past every page that is not the
 * last.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.utils.SPUtils

class HbglListPresenter : BasePresenter<HbglListContract.View>(), HbglListContract.Presenter {
    private var currentPage = 1
    private val pageSize = 10
    override fun loadList(showLoading: Boolean) {
        if (mvpView?.getLoadMode() != 3) currentPage = 1
        val params = getParams()

        // 将搜索类型映射为接口的 timeType
        params["timeType"] = when (mvpView?.getSearchType()) {
            "0" -> "0"
            "1" -> "2"
            "2" -> "1"
            "3" -> "4"
            "4" -> "3"
            else -> "0"
        }

        // 根据登录类型与查询类型确定 developType
        if (SPUtils.getString("LOGIN_TYPE") == "1") {
            // With this login type developType is always 2, and the query office type is sent as
            // well.
            params["developType"] = "2"
            params["queryOfficeType"] = mvpView?.getQueryOfficeType()
        } else {
            if (mvpView?.getQueryOfficeType() == "1") {
                params["developType"] = "2"
            } else {
                params["developType"] = "1"
            }
        }
        params["officeBusStatus"] = mvpView?.getOfficeBusStatus()
        params["pageIndex"] = currentPage.toString()
        params["pageSize"] = pageSize.toString()
        try {
            // If no view is attached the !! throws, the catch drops the exception, and nothing is
            // requested.
            request(apiRepository.getDevelopOfficeDetail(mvpView?.addCommonParams(params)!!), showLoading)
        } catch (e: Exception) {
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is DevelopOfficeDetailResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // A missing totalPage counts as 1. With totalPage 3 and currentPage 1, the
                    // page moves to 2 and more can load. Equal values mark the last page. A
                    // smaller total, such as 0, shows the empty state.
                    val pages = response.data?.totalPage?:1
                    if (pages > currentPage) {
                        currentPage++
                        mvpView?.onListLoaded(it,false)
                    }else if (pages == currentPage){
                        mvpView?.onListLoaded(it,true)
                    }else if (pages == 1){
                        mvpView?.clearAndShowEmpty()
                    }else{
                        mvpView?.clearAndShowEmpty()
                    }

                } else mvpView?.showMessage(it.msg)
            }
        }

    }

}
