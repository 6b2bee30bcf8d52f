/*
 * Fetches the business order menu list through the base request helper, adding the view's common
 * parameters. The base class then calls back handleSuccess or handleSpecial. handleSuccess sends
 * the data to showOrderList or showOrderListError, and handleSpecial only stops the refresh
 * spinner.
 */
package com.zaldadex.jiafutong.view.business.fragment.business2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse

class Business2Presenter : BasePresenter<Business2Contract.View>(), Business2Contract.Presenter {

    override fun fetchOrderList(showLoading: Boolean) {
        request(
            apiRepository.getBusOrderMenuList(mvpView?.addCommonParams(getParams())!!),
            showLoading
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Only BusOrderMenuListResponse is handled; any other response type is ignored.
        when (response) {
            is BusOrderMenuListResponse -> {
                val data = response.data
                // When data is null, neither view callback is called.
                data?.run {
                    if (this.code == "0000") {
                        mvpView?.showOrderList(this)
                    } else {
                        mvpView?.showOrderListError(this.msg)
                    }
                }
            }
        }
    }

    override fun handleSpecial(response: BaseResponse<*>) {
        mvpView?.onLoadFinished()
    }
}
