/*
 * Defines what a face-payment screen and its presenter owe each other. The view supplies request
 * inputs through getters. It receives each server reply through a success method and an error
 * method, and the pay-order and pay-confirm replies share showOnlinePayError. Each presenter query
 * starts one request whose reply comes back through the matching pair.
 */
package com.zaldadex.jiafutong.view.payment.activity.face

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse

/**
 * @description 抽象状态刷脸付款
 */
interface FacePayContract {

    interface View : MvpView {
        /**
         * The presenter reads these getters anew each time it builds a request, so their values
         * must be current when a query is called. getTradeType also decides which success method
         * an online-pay reply reaches.
         */
        fun getTradeType(): String?

        fun getAmount(): String?

        fun getRedPacket(): String?

        fun getChannelCode(): String?

        fun getCardNo(): String?

        fun getOrderCode(): String

        fun getBindUid(): String?

        fun showOnlineOfficeBankcard(info: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        /**
         * Unlike the other error methods, this one receives a non-null message.
         */
        fun showBankcardError(msg: String)

        fun showFacePayOrder(info: OnlineFastPayResponse.OnlinePayInfo)

        fun showFacePayConfirm(info: OnlineFastPayResponse.OnlinePayInfo)

        fun showOnlinePayError(msg: String?)

        // 获取商户通道
        fun showMerchantChannelList(info: MerchantChannelListResponse.MerchantChannelListInfo)

        fun showMerchantChannelError(msg: String?)

        fun showTradeOrderCoupons(info: TradeOrderCpnResponse.TradeOrderCpnInfo)

        fun showTradeOrderCpnError(msg: String?)

        // 通道说明
        fun showChannelExplain(info: ChannelExplainResponse.ChannelExplainResponseInfo)

        fun showChannelExplainError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        // 获取商户通道
        fun queryMerchantChannelList(showLoading: Boolean)

        fun queryChannelExplain(showLoading: Boolean)

        fun queryTradeOrderCpn()

        fun queryOnlineOfficeBankcard()

        fun submitFacePay()

        /**
         * orderCode is sent as tradeNum and faceToken as faceUid.
         */
        fun confirmFacePay(orderCode: String?, faceToken: String?)
    }
}
