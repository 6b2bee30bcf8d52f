/*
 * Loads a paged list of areas for the report flow. loadData builds the request from the view's
 * values and sends it through the shared request pipeline, and handleSuccess receives the parsed
 * response. pageIndex counts the pages already received, so each request asks for pageIndex + 1,
 * and any load outside page mode 3 starts again from zero.
 */
package com.zaldadex.jiafutong.view.report.activity.area

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.ReportAreaResponse

class ReportAreaPresenter : BasePresenter<ReportAreaContract.View>(), ReportAreaContract.Presenter {

    private var pageIndex = 0;
    private var pageSize = 10;

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ReportAreaResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // pageIndex only grows here, by one for each response whose totalPage is above
                    // it. With totalPage 2, two responses move it from 0 to 1 to 2, and both are
                    // reported as not last. The request for page 3 then comes back with totalPage
                    // equal to pageIndex, and that response is reported as the last page.
                    if (it.totalPage > pageIndex) {
                        pageIndex += 1;
                        mvpView?.showResult(it, false)
                    } else if (it.totalPage == pageIndex) {
                        mvpView?.showResult(it, true)
                    } else if (it.totalPage == 0) {
                        // 空
                        mvpView?.showEmpty()
                    } else {
                        // 空
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showLoadError(it.msg)
                }
            }
        }
    }

    override fun loadData(refresh: Boolean){
        // The view passes true for load-more too, so only its page mode tells load-more apart.
        if (mvpView?.pageMode != 3) {
            pageIndex = 0
        }
        val params = getParams()

        if (mvpView?.comeFrom == "bind") {
            params["officeCode"] = mvpView?.officeCode
            params["token"] = mvpView?.getToken()
        }

        params["areaCode"] = mvpView?.areaCode
        params["pageIndex"] = (pageIndex + 1).toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getAddrArea(mvpView?.addCommonParams(params)!!))
    }

}
