/*
 * Builds and sends the mall order request and the receive-address request from values the attached
 * view supplies, then routes their responses back to that view. submitOrder and loadReceiveAddress
 * each fill a parameter map, pass it through the view's addCommonParams and hand the result to
 * request. handleSuccess then picks the response by its type and checks its code.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

class ShoppingMallOrderPresenter : BasePresenter<ShoppingMallOrderContract.View>(),
    ShoppingMallOrderContract.Presenter {

    /**
     * These are fixed paging values for the address list. Nothing in this class changes them, so
     * loadReceiveAddress always asks for page 1 of 10.
     */
    private var pageSize = 10
    private var pageIndex = 1

    /**
     * 验证地址
     */
    private fun validateAddress():Boolean{
        // With no view attached this returns false, so the caller does not stop.
        val view = mvpView ?: return false
        // apply hands back the Boolean itself, so a true result means the address id is null or
        // empty, a toast has been shown and the order must not be sent.
        return view.getAddressId().isNullOrEmpty().apply {
            if (this){
                view.showToast("请先去添加收货地址！")
            }
        }
    }

    /**
     * 提交订单
     */
    override fun submitOrder() {
        // 配送方式为 "0" 时必须有收货地址
        if (mvpView?.getOrderType() == "0") {
            if (validateAddress())return
        }

        val params = getParams().apply {
            put("orderSrc", mvpView?.getOrderSource())
            put("shipType", mvpView?.getOrderType())
            // addrId is sent only for ship type "0", which is the same case that required an
            // address above.
            if (mvpView?.getOrderType() == "0"){
                put("addrId", mvpView?.getAddressId())
            }
            put("productList", mvpView?.getCartParams())
        }
        request(apiRepository.operMallOrder(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 获取收货地址
     */
    override fun loadReceiveAddress() {
        val params = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        request(apiRepository.getReceiveAddress(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {

        // Responses with null data are ignored. A code of "0000" counts as success, and any other
        // code shows the response message.
        when (response) {
            is NewOperOrderResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onOrderInfoLoaded(it)
                    } else {
                        mvpView?.showMessage(it.msg)
                    }
                }
            }

            is ReceiveAddressResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onAddressLoaded(it)
                    } else {
                        mvpView?.showNoAddress(it.msg)
                    }
                }
            }
        }
    }

}
