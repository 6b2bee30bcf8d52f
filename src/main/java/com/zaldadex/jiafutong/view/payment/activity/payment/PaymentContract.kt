/*
 * Defines the two sides of the payment screen's presenter pair. The Presenter reads request inputs
 * from the View's nullable getters at the moment it builds each request. It then answers through
 * the View's callbacks. For each of eight reply kinds there is a success method that takes the
 * reply's info object and an error method that takes an optional message. showText carries plain
 * text.
 */
package com.zaldadex.jiafutong.view.payment.activity.payment

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

interface PaymentContract {
    interface View : MvpView {

        /**
         * Any getter may return null. The presenter puts these values into request parameters
         * unchanged, null included. The exception is payByLocationCode, which first checks the
         * card id and both coordinates.
         */
        fun getChannelUid(): String?
        fun getChannelBusCode(): String?
        fun getQrCodeUrl(): String?
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getSelectedCardId(): String?
        fun getContent(): String?
        fun getExtraInfo(): String?
        fun getCardNumber(): String?
        fun getPayPassword(): String?
        fun getOrderCode(): String?

        fun requestLocationForPay()
        /**
         * For each success/error pair, the presenter calls the first method when the reply code is
         * "0000" and the second, with the reply's msg, otherwise. Neither is called when the reply
         * carries no data.
         */
        fun showScanPayInfo(info: ScanCodePayResponse.ScanCodePayInfo)
        fun showScanPayError(msg: String?)
        fun showQueryUnionResult(info: QueryUnionResponse.QueryUnionInfo)
        fun showQueryUnionError(msg: String?)
        fun showQueryBankcardResult(info: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showQueryBankcardError(msg: String?)
        fun showText(text: String)
        fun showPayInfo(info: PayInfoResponse.PayInfo)
        fun showPayInfoError(msg: String?)
        fun showScanPayResult(info: ScanCodePayResultQuery.ScanCodePayResultQueryInfo)
        fun showScanPayResultError(msg: String?)
        fun showAddBankcardResult(addOnlineOfficeBankcardInfo: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showAddBankcardError(msg: String?)
        fun showPayPasswordState(payPasswordInfo: PayPasswordStateResponse.PayPasswordInfo)
        fun showPayPasswordError(msg: String?)
        fun showFaceAuthResult(result: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun showFaceAuthError(msg: String?)
    }

    /**
     * Every method returns Unit. Outcomes reach the screen only through the View callbacks.
     */
    interface Presenter : MvpPresenter<View> {
        fun payByQrCode()
        fun payByLocationCode()
        fun queryOnlineBankcard()
        fun saveLastUsedCard()
        fun loadPayInfo()
        fun queryPayResult()
        fun displayContent()
        fun payWithPassword()
        fun submitParams(hashMap: HashMap<String, String>)
    }
}
