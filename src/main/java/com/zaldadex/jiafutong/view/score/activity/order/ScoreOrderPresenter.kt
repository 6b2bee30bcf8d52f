/*
 * Drives the points exchange order screen. It loads pay types and the default receive address. It
 * creates an order from the view's products and delivery choice, then checks the balance and
 * queries the pay result by order code. handleSuccess routes each response by type to the matching
 * view callback.
 */
package com.zaldadex.jiafutong.view.score.activity.order

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

/**
 * @Description:    积分兑换下单
 */
class ScoreOrderPresenter : BasePresenter<ScoreOrderContract.View>(), ScoreOrderContract.Presenter {
    /**
     * Both paging values are vals, so every request here asks for page 1 with 10 items.
     */
    private val pageSize = 10
    private val pageIndex = 1

    override fun loadPayTypes() {
        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getPayTypeList(mvpView?.addCommonParams(params)!!))
    }

    override fun createOrder() {
        // Delivery type "0" needs an address. With that type and a null or empty address id, the
        // order is refused with a toast and nothing is sent.
        if (mvpView?.getDeliveryType() == "0" && mvpView?.getAddressId().isNullOrEmpty()) {
            mvpView?.showToast("请先去添加收货地址！")
            return
        }
        val params = getParams()
        params["orderSrc"] = mvpView?.getOrderSource()
        params["shipType"] = mvpView?.getDeliveryType()
        // addrID is sent only for type "0"; any other delivery type sends no address key.
        if (mvpView?.getDeliveryType() == "0") {
            params["addrID"] = mvpView?.getAddressId()
        }
        params["productList"] = mvpView?.buildProductParams()
        request(apiRepository.getOperOrder(mvpView?.addCommonParams(params)!!))
    }

    override fun loadDefaultAddress() {
        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getReceiveAddress(mvpView?.addCommonParams(params)!!))
    }

    override fun checkBalance() {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
    }

    /**
     * isLoading is passed straight through, so the pay result can be polled with or without the
     * loading view.
     */
    override fun queryPayResult(isLoading: Boolean) {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["orderType"] = "1"
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(params)!!), isLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OperOrderResponse -> response.data?.apply {
                if (code == "0000") mvpView?.onOrderCreated(this) else mvpView?.showErrorMessage(msg)
            }
            is ReceiveAddressResponse -> response.data?.apply {
                if (code == "0000") mvpView?.onAddressLoaded(this) else mvpView?.showWarning(msg)
            }
            is AliPayResponse -> response.data?.apply {
                if (code == "0000") mvpView?.startAliPay(this) else mvpView?.onPayFailed(msg)
            }
            is QueryPayOrderResponse -> response.data?.apply {
                // A pay query counts as success only when both code and payResult are "0000". With
                // code "0000" but any other payResult, onPayFailed still gets msg.
                if (code == "0000" && payResult == "0000") mvpView?.onPayQueried(this) else mvpView?.onPayFailed(msg)
            }
        }
    }
}
