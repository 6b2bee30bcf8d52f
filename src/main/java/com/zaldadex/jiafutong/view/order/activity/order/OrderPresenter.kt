/*
 * Turns input from the view into request parameter maps, sends them through apiRepository with
 * request, and routes each typed response back to the view in handleSuccess. The private pageSize
 * and pageIndex are never reassigned here, so every paged query asks for page 1 of 10. Each
 * request call needs an attached view, because mvpView?.addCommonParams(params)!! throws a
 * NullPointerException when mvpView is null. A response counts as successful when its data code is
 * "0000", and null data is ignored.
 */
package com.zaldadex.jiafutong.view.order.activity.order

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

class OrderPresenter : BasePresenter<OrderContract.View>(), OrderContract.Presenter {

    private var pageSize = 10
    private var pageIndex = 1

    override fun loadAddress() {
        var params = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        request(apiRepository.getReceiveAddress(mvpView?.addCommonParams(params)!!))
    }

    override fun loadPayType() {
        var params = getParams().apply {
            put("orderCode", mvpView?.getOrderCode())
        }
        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
    }

    override fun submitOrder() {
        // Delivery mode "0" needs a receiving address. When the view has none, checkAddressMissing
        // shows a toast and no order request is sent.
        if (mvpView?.getDeliveryMode() == "0") {
            if (checkAddressMissing()) {
                return
            }
        }

        var params = getParams().apply {
            put("orderSrc", mvpView?.getOrderSource())
            put("shipType", mvpView?.getDeliveryMode())
            // addrID is only sent when shipType is "0"
            if (mvpView?.getDeliveryMode() == "0") {
                put("addrID", mvpView?.getAddressId())
            }
            put("productList", mvpView?.getCartItemsParam())
        }
        request(apiRepository.getOperOrder(mvpView?.addCommonParams(params)!!))
    }

    override fun loadOrderInfo() {
        var params = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        request(apiRepository.getReceiveAddress(mvpView?.addCommonParams(params)!!))
    }

    override fun queryPayResult(clearCache: Boolean) {
        var params = getParams().apply {
            put("orderCode", mvpView?.getOrderCode())
            put("orderType", "1")
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        // clearCache is passed straight to request, which decides how it is used.
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(params)!!), clearCache)
    }


    /**
     * Returns true only when a view is attached and its address id is null or empty. With no view
     * it returns false, so submitOrder goes on to build the request.
     */
    private fun checkAddressMissing(): Boolean {
        mvpView?.apply {
            if (getAddressId().isNullOrEmpty()) {
                showToast("请先去添加收货地址！")
                return true
            }
        }
        return false
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Dispatches on the runtime response type, so response types not listed here are ignored.
        when (response) {
            is OperOrderResponse -> {
                response.data?.apply {
                    if (code == "0000")   mvpView?.onOperOrderLoaded(this)
                    else  mvpView?.showFailure(msg)
                }
            }

            is ReceiveAddressResponse -> {
                response.data?.apply {
                    // Address failures go to showMessage, while order failures use showFailure.
                    if (code == "0000") mvpView?.onAddressLoaded(this)
                    else mvpView?.showMessage(msg)
                }
            }

            is PayTypeResponse -> {
                response.data?.apply { if (code == "0000") { } }
            }

            is AliPayResponse -> {
                // A "0000" AliPay response launches the Alipay client; failures are reported to the
                // view.
                response.data?.apply { if (code == "0000") mvpView?.startAliPay(this) else mvpView?.showAliPayError(msg) }
            }

            is QueryPayOrderResponse -> {
                response.data?.apply {
                    // Both the response code and payResult must be "0000". For example, code
                    // "0000" with any other payResult still calls showPayError.
                    if (code == "0000" && payResult == "0000") mvpView?.onQueryPaySuccess(this)
                    else mvpView?.showPayError(msg)
                }
            }
        }
    }
}
