/*
 * Sends cancel and address-change requests for an order and turns their replies into view
 * callbacks. Both requests add orderCode to the common parameters. A CurrencyResponse whose data
 * code is 0000 calls finishWithMessage, and any other code calls showOrderError.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.myOrderDetail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.CurrencyResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse

//订单详情
class MyOrderDetailPresenter : BasePresenter<MyOrderDetailContract.View>(),
    MyOrderDetailContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {

        // The base handling runs first, before the CurrencyResponse check.
        super.handleSuccess(response)
        if (response is CurrencyResponse) {
            (response).data?.apply {
                if (code == "0000") {
                    // A null msg is passed on as an empty string. Null data skips both
                    // callbacks.
                    mvpView?.finishWithMessage(msg ?: "")
                } else {
                    mvpView?.showOrderError(msg ?: "")
                }
            }
        }
    }


    override fun cancelOrder(orderCode: String,isShowLoading:Boolean) {
        val params = getParams()
        params.put("orderCode", orderCode)
        // With no attached view the !! throws before the request is sent; isShowLoading is passed
        // on from the caller.
        request(apiRepository.cancelMallOrder(mvpView?.addCommonParams(params)!!), isShowLoading)
    }

    override fun changeOrderAddress(orderCode: String, addrId: String, isShowLoading: Boolean) {
        val params = getParams()
        params.put("orderCode", orderCode)
        params.put("addrId", addrId)
        request(apiRepository.updateOrderShipInfo(mvpView?.addCommonParams(params)!!), isShowLoading)
    }


}
