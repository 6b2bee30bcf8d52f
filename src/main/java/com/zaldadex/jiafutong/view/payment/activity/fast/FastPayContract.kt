/*
 * Declares the contract between the fast-pay screen and its presenter. The presenter sends
 * face-auth, bankcard, online-pay, channel-explain, coupon and merchant-channel requests, and
 * routes each reply to the matching show or show-error method on the view. The view exposes the
 * current form values as properties, and the presenter reads them while it builds each request.
 * Data therefore flows from the view to the presenter, on to the server, and back to the view.
 */
package com.zaldadex.jiafutong.view.payment.activity.fast

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

interface FastPayContract{

    /**
     * Callbacks come in success and error pairs; requestLocationForPay is the only member without
     * a paired reply type.
     */
    interface View : MvpView {
        fun showFaceAuth(info: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun showFaceAuthError(msg: String?)
        fun showBankcard(info: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBankcardError(msg: String)
        fun showOnlinePay(info: OnlineFastPayResponse.OnlinePayInfo)
        fun showOnlinePayError(msg: String?)
        fun requestLocationForPay()
        fun showChannelExplain(info: ChannelExplainResponse.ChannelExplainResponseInfo)
        fun showChannelExplainError(msg: String?)
        fun showCouponList(info: TradeOrderCpnResponse.TradeOrderCpnInfo)
        fun showCouponError(msg: String?)
        fun showMerchantChannels(info: MerchantChannelListResponse.MerchantChannelListInfo)
        fun showMerchantChannelError(msg: String?)

        /**
         * The presenter reads these each time it builds a request, so they must hold the current
         * input then. channelCode also picks the trade type.
         */
        val orderCode: String
        val channelCode: String?
        val bindUid: String?
        val latitude: String?
        val longitude: String?
        val amount: String?
        val redPacket: String?
        val cardNumber: String?
    }

    /**
     * The queries take no form values as arguments and read them from the attached view instead;
     * submitWithParams is the exception and sends its map as given. The showLoading flags are
     * passed through to the request.
     */
    interface Presenter : MvpPresenter<View> {
        fun queryChannelExplain(showLoading: Boolean)
        fun queryMerchantChannelList(showLoading: Boolean)
        fun submitWithParams(hashMap: HashMap<String, String>)
        /**
         * 查询优惠券
         */
        fun queryCouponList()

        /**
         * Needs amount, latitude and longitude to be set on the view; if any is missing it shows a
         * toast and sends nothing.
         */
        fun submitOnlinePay()

        fun queryOnlineBankcard()

    }
}
