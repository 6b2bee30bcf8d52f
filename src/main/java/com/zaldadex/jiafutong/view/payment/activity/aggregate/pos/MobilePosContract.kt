/*
 * Defines the MVP contract for the phone POS screen. The View exposes its inputs (amount, trade
 * number, coupon uid) and callbacks for channel, coupon, payment and error results. The Presenter
 * offers the data-loading, submission, fee and explanation requests.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse

interface MobilePosContract {

    interface View: MvpView {
        /**
         * Empty until an order has been handed over for payment.
         */
        val tradeNum: String

        fun showMerchantChannelError(msg: String?)
        fun showChannelExplainError(msg: String?)

        val amountInput: String
        /**
         * Declared nullable here, but the activity returns a non-null string that is empty when no
         * coupon applies.
         */
        val uid: String?
        fun showCouponList(it: TradeOrderCpnResponse.TradeOrderCpnInfo)
        fun showChannelExplain(it: ChannelExplainResponse.ChannelExplainResponseInfo)
        fun startOnlinePayment(it: OnLinePosResponse.OnLinePosInfo)
        fun showMessage(msg: String)
        fun onMerchantChannelsLoaded(it: MerchantChannelListResponse.MerchantChannelListInfo)
        fun showCouponError(msg: String?)
    }

    /**
     * Typed on View, which ties every presenter to this contract's View.
     */
    interface Presenter: MvpPresenter<View> {
        fun loadData()
        fun submitPayment()
        fun requestFeeInfo(showLoading: Boolean)
        fun requestChannelExplain(showLoading: Boolean)
    }

}
