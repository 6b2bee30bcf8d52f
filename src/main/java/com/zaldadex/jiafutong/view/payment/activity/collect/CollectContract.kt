/*
 * Defines how a payment-collection screen and its presenter talk to each other. The View supplies
 * the merchant, amount, location, channel and trade values that go into requests. For each query
 * it then receives either a data object or an error message, and the Presenter offers one method
 * per server call.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PaySignUpResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.receivePayment.ReceivePaymentResponse

interface CollectContract {

    interface View : MvpView {
        /**
         * Any getter may return null. Only the amount, latitude and longitude are checked
         * before sending; other values go into the request as returned.
         */
        fun getMerchantNo(): String?
        fun getTradeNum(): String?
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getAmount(): String?
        fun getChannelCode(): String?
        fun getTradeType(): String?

        fun showReceivePayment(data: ReceivePaymentResponse.ReceivePaymentInfo)
        fun showScanCodePayResult(data: ScanCodePayResultQuery.ScanCodePayResultQueryInfo)
        fun showPayInfo(data: PayInfoResponse.PayInfo)
        fun showPaySignUp(data: PaySignUpResponse.PaySignUpInfoItem)
        fun showMerchantChannelList(data: MerchantChannelListResponse.MerchantChannelListInfo)
        fun showChannelExplain(data: ChannelExplainResponse.ChannelExplainResponseInfo)
        fun showWechatRealAuth(data: QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo)
        fun showJumpInfo(data: QueryJumpInfoResponse.QueryJumpInfo)

        /**
         * Some error callbacks take a nullable message and others a non-null one, so the presenter
         * passes an empty string in place of a null scan-code message.
         */
        fun showReceivePaymentError(message: String?)
        fun showScanCodePayError(message: String)
        fun showPayInfoError(message: String)
        fun showPaySignUpError(message: String)
        fun showMerchantChannelListError(message: String?)
        fun showChannelExplainError(message: String?)
        fun showWechatRealAuthError(message: String?)
        fun showJumpInfoError(message: String?)
    }

    /**
     * Results arrive through the View: queryWechatRealAuth → showWechatRealAuth, queryPayInfo →
     * showPayInfo, queryChannelExplain → showChannelExplain, queryMerchantChannelList →
     * showMerchantChannelList, queryChannelStatus → showPaySignUp, requestQrCode → showJumpInfo.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * submitPayment answers through showReceivePayment or showReceivePaymentError, and
         * queryTradeResult through showScanCodePayResult or showScanCodePayError. Each *Error
         * callback receives the msg of a reply whose code is not "0000".
         */
        fun submitPayment()
        fun queryTradeResult()
        fun queryWechatRealAuth()
        fun queryPayInfo()
        fun queryChannelStatus()
        /**
         * needLoadingView is passed straight through as the second argument of the presenter's
         * request call.
         */
        fun queryChannelExplain(needLoadingView: Boolean)
        fun queryMerchantChannelList(needLoadingView: Boolean)
        fun requestQrCode()
    }
}
