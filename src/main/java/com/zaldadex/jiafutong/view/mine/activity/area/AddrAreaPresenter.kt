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
                    // currentPage counts replies. With totalPage 2, replies one and two advance it
                    // to 1 and 2 with more pages; reply three equals it and marks the end.
                    if (totalPage > currentPage) {
                        currentPage++
                        mvpView?.showAddrAreaList(this, false)
                    } else if (totalPage == currentPage) {
                        mvpView?.showAddrAreaList(this, true)
                    } else if (totalPage == 0) {
                        mvpView?.showEmptyList()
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
        val params = this.getParams()
        // Only the bind flow sends officeCode and token; the view's getters for them throw without
        // bound user info.
        if (mvpView?.getComeFrom() == "bind") {
            params["officeCode"] = mvpView?.getOfficeCode()
            params["token"] = mvpView?.getUserToken()
        }
        params["areaCode"] = mvpView?.getAreaCode()
        val disposable = apiRepository
                .getAddrAreaList(mvpView?.addCommonParams(params)!!)
        request(disposable)
    }
}
