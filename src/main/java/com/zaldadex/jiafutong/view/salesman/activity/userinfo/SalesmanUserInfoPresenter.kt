/*
 * Fetches the salesman's info: loadUserInfo builds the request params through the attached view
 * and issues the request, and handleSuccess routes the result back to that view.
 */
package com.zaldadex.jiafutong.view.salesman.activity.userinfo

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse

class SalesmanUserInfoPresenter : BasePresenter<SalesmanUserInfoContract.View>(), SalesmanUserInfoContract.Presenter {
    /**
     * 业务员登录后获取个人信息接口
     */
    override fun loadUserInfo() {
        // Needs an attached view: with none, params is null and the !! on the next line throws.
        val params = mvpView?.addCommonParams(getParams())
        val observable = apiRepository.getSalesmanInfo(params!!)
        request(observable, true)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is SalesmanInfoResponse) {
            val data = response.getData()
            if (data != null) {
                // Only code "0000" goes to showSalesmanInfo, and any other code passes data.msg to
                // the error callback. A null data or another response type does nothing.
                if ("0000" == data.code) {
                    mvpView?.showSalesmanInfo(data)
                } else {
                    mvpView?.showSalesmanInfoError(data.msg)
                }
            }
        }

    }
}
