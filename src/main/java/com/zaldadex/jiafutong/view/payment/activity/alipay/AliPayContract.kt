/*
 * Defines the two sides of the Alipay quick-pay screen: the View supplies the entered values that
 * the presenter copies into request parameters and receives each server result, while the
 * Presenter starts each request. Every request kind has a matched pair of callbacks, one for a
 * successful result and one that gets only the server's message text on failure. A caller starts a
 * query on the Presenter and later receives exactly one of that pair, unless the reply carries no
 * data.
 */
package com.zaldadex.jiafutong.view.payment.activity.alipay

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.alipay.AliPaySignJoinResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery

/**
 * 支付宝快捷支付
 */
interface AliPayContract {
    interface View : MvpView {

        /**
         * Sent as channelBusCode on payment submit and as channelCode on the coupon, channel list
         * and channel explanation queries.
         */
        val channelCode: String?
        val amount: String?
        val tradeNum: String?
        val orderCode: String
        val redPacket: String?
        val aliUserId: String?
        fun showOnlinePaySuccess(info: OnlineFastPayResponse.OnlinePayInfo)
        /**
         * Receives only the msg field of a failed payment reply, which may be null.
         */
        fun showOnlinePayError(reason: String?)
        fun showTradeOrderCpn(info: TradeOrderCpnResponse.TradeOrderCpnInfo)
        fun showTradeOrderCpnError(reason: String?)
        /**
         * 展示渠道商户信息
         */
        fun showMerchantChannelList(info: MerchantChannelListResponse.MerchantChannelListInfo)

        /**
         * 渠道商户信息展示异常
         */
        fun showMerchantChannelError(reason: String?)

        /**
         * 展示渠道说明
         */
        fun showChannelExplain(info: ChannelExplainResponse.ChannelExplainResponseInfo)

        /**
         * 渠道说明展示异常
         */
        fun showChannelExplainError(reason: String?)

        /**
         * 展示二维码支付结果
         */
        fun showScanCodePayResult(info: ScanCodePayResultQuery.ScanCodePayResultQueryInfo)

        /**
         * 二维码支付结果查询异常
         */
        fun showScanCodePayError(reason: String?)

        fun showAliPaySign(info: AliPaySignJoinResponse.AliPayInfo)
        fun showAliPaySignError(reason: String?)
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 本地查询订单状态
         */
        fun queryScanCodePayResult()

        /**
         * 查询渠道数据
         */
        fun queryMerchantChannelList(showLoading: Boolean)

        /**
         * 查询渠道说明
         */
        fun queryChannelExplain(showLoading: Boolean)

        /**
         * 快捷支付提交
         */
        fun submitAliQuickPay()

        /**
         * 获取商户营销信息
         */
        fun queryTradeOrderCpn()

        /**
         * 支付宝授权
         */
        fun sendAliPaySign()

    }
}
