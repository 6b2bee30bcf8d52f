/*
 * Defines the MVP contract for the shopping order screen. The View supplies the order code, type,
 * source, cart parameter string and address id that the presenter reads to build its requests. It
 * also receives the presenter's results as address data, an order response or a message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

interface ShoppingMallOrderContract {
    interface View : MvpView {
        fun getOrderCode(): String?
        fun getOrderType(): String?
        fun getOrderSource(): String?
        fun getCartParams(): String?
        fun getAddressId(): String?
        fun showNoAddress(msg: String)
        fun showMessage(msg: String?)
        fun onAddressLoaded(data: ReceiveAddressResponse.ReceiveAddressInfo)
        fun onOrderInfoLoaded(data: NewOperOrderResponse.OperOrderInfo)
    }

    /**
     * The view calls loadReceiveAddress on resume and submitOrder on confirm.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadReceiveAddress()
        fun submitOrder()
    }
}
