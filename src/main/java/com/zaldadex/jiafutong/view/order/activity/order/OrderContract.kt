package com.zaldadex.jiafutong.view.order.activity.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

/**
 * @des 订单详情
 */
interface OrderContract {

    /**
     * Values the presenter reads from the screen and callbacks it uses to report results.
     */
    interface View : MvpView {
        /**
         * @des 返回订单类型
         */
        fun getOrderSource(): String?

        /**
         * @des 返回下单方式
         */
        fun getDeliveryMode(): String?

        /**
         * @des 返回收获地址ID
         */
        fun getAddressId(): String?

        /**
         * @des 返回订单编号
         */
        fun getOrderCode(): String?

        /**
         * @des 返回订单参数
         */
        fun getCartItemsParam(): String?

        /**
         * @des 通知界面显示错误信息
         * @param msg 错误信息
         */
        fun showPayError(msg: String?)

        /**
         * OrderActivity passes the order code and its summed item amount to the SMS code screen.
         */
        fun navigateToTeller()

        /**
         * @des 开始拉起支付宝界面
         */
        fun startAliPay(info: AliPayResponse.AliPayInfo)

        /**
         * OrderActivity only shows msg as a toast.
         */
        fun showFailure(msg: String?)

        /**
         * @des 返回订单信息
         * @param info 订单信息
         */
        fun onOperOrderLoaded(info: OperOrderResponse.OperOrderInfo)

        /**
         * @des 返回收获地址
         * @param info 收获地址信息
         */
        fun onAddressLoaded(info: ReceiveAddressResponse.ReceiveAddressInfo)

        /**
         * @param info 查询订单支付结果
         */
        fun onQueryPaySuccess(info: QueryPayOrderResponse.QueryPayOrderInfo)

        /**
         * OrderActivity only shows msg as a toast.
         */
        fun showMessage(msg: String)

        /**
         * OrderActivity only shows msg as a toast.
         */
        fun showAliPayError(msg: String?)
    }

    /**
     * OrderActivity calls queryPayResult(false) after the Alipay client returns with any status
     * other than a cancel.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * @des 查询订单支付结果
         */
        fun queryPayResult(isPolling: Boolean)

        /**
         * @des 加载收货地址列表
         */
        fun loadAddress()

        /**
         * @des 加载订单信息
         */
        fun loadOrderInfo()

        /**
         * @des 加载支付方式
         */
        fun loadPayType()

        /**
         * @des 提交订单
         */
        fun submitOrder()
    }
}
