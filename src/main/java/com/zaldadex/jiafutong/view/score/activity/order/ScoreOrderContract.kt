/*
 * Splits the score-order flow between the activity and its presenter. The view supplies the order
 * inputs: order code, product string, address id, delivery type and source. It receives the
 * created order, the Alipay payload, the payment query result and the default address. The
 * presenter exposes the calls that start each of these requests.
 */
package com.zaldadex.jiafutong.view.score.activity.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

interface ScoreOrderContract {
    interface View : MvpView {
        fun showMessage(message: String)
        fun getOrderCode(): String?
        fun onOrderCreated(operOrderInfo: OperOrderResponse.OperOrderInfo)
        /**
         * Returns one entry per product joined by ";", each made of comma-separated key=value
         * pairs.
         */
        fun buildProductParams(): String?
        fun getAddressId(): String?
        fun getDeliveryType(): String?
        fun getOrderSource(): String?
        fun startAliPay(response: AliPayResponse.AliPayInfo)
        fun onPayQueried(response: QueryPayOrderResponse.QueryPayOrderInfo)
        fun onAddressLoaded(response: ReceiveAddressResponse.ReceiveAddressInfo)
        /**
         * Opens the SMS-code screen with the order code and score total.
         */
        fun navigateToTellerOrder()
        fun showErrorMessage(message: String?)
        fun showWarning(message: String?)
        fun onPayFailed(error: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadPayTypes()
        fun createOrder()
        fun loadDefaultAddress()
        fun checkBalance()
        /**
         * isLoading decides whether a loading view is shown for the query.
         */
        fun queryPayResult(isLoading: Boolean)
    }
}
