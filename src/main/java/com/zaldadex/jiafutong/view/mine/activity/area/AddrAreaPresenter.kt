package com.zaldadex.jiafutong.view.mine.activity.area

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse

class AddrAreaPresenter : BasePresenter<AddrAreaContract.View>(), AddrAreaContract.Presenter {

    private var currentPage: Int = 0
    private var pageSize: Int = 10

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is AddrAreaResponse) {
            val info = response.data
            info?.run {
                if (code == "0000") {
                    // currentPage counts replies. With totalPage 2, reply one advances it to 1 with
                    // more pages; reply two advances it to 2 and marks the end.
                    if (totalPage == 0) {
                        mvpView?.showEmptyList()
                    } else if (totalPage > currentPage + 1) {
                        currentPage++
                        mvpView?.showAddrAreaList(this, false)
                    } else if (totalPage == currentPage + 1) {
                        currentPage++
                        mvpView?.showAddrAreaList(this, true)
                    } else {
                        mvpView?.showEmptyList()
                    }
                } else {
                    mvpView?.showErrorMsg(msg)
                }
            }
        }
    }

    override fun loadAddrAreas(loading: Boolean) {
        // Only load-more keeps the reply counter; init and refresh start again.
        if (mvpView?.getPageType() != 3) currentPage = 0
        val params = this.getParams()
        // Only the bind flow sends officeCode and token; the view's getters for them throw without
        // bound user info.
        if (mvpView?.getComeFrom() == "bind") {
            params["officeCode"] = mvpView?.getOfficeCode()
            params["token"] = mvpView?.getUserToken()
        }
        params["areaCode"] = mvpView?.getAreaCode()
        // The next page after the replies counted so far.
        params["pageIndex"] = (currentPage + 1).toString()
        params["pageSize"] = pageSize.toString()
        val disposable = apiRepository
                .getAddrAreaList(mvpView?.addCommonParams(params)!!)
        request(disposable)
    }
}
