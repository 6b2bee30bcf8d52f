/*
 * Defines the contract between the cashier desk screen and its presenter. Presenter methods start
 * network requests, and the view's show methods receive each result as either data or an error
 * message. The view's getters supply the request inputs: order code, pay type, transfer account
 * details, voucher image URL and confirmation flags. Because the view also listens for TakePhoto
 * results, a captured or picked photo can feed getImagePath, which uploadFile then compresses and
 * sends.
 */
package com.zaldadex.jiafutong.view.score.activity.cashier

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OemBankResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayCashierDeskResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CashierDeskContract {
    /**
     * Implementers must also handle TakePhoto results and permission invocation, because the same
     * view drives photo capture for the upload.
     */
    interface View : MvpView,TakePhoto.TakeResultListener, InvokeListener{
        fun showPayTypeList(data: PayTypeResponse.PayTypeInfo)
        fun showBackPayTypeList(data: PayTypeResponse.PayTypeInfo)
        fun showPayTypeError(msg: String?)
        /**
         * The presenter branches on "1", "2", "4" and "5". Any other value makes getAliPay and
         * getMemOrderPay send nothing.
         */
        fun getPayType(): String?
        fun showOrder(data: QueryPayOrderResponse.QueryPayOrderInfo)
        fun showQueryPayError(msg: String?)
        fun showMemOrderPay(data: MemOrderPayResponse.MemOrderPayInfo)
        fun showMemOrderError(msg: String?)
        fun showAliPayInfo(data: AliPayResponse.AliPayInfo)
        fun showAliPayStandBy()
        fun showAliPayError(msg: String?)
        fun showOemBankInfo(data: OemBankResponse.OemBankInfo)
        fun showOemBankError(msg: String?)
        fun getImagePath(): String?
        fun getAccountName(): String?
        fun getAccountNo(): String?
        fun getOpenBank(): String?
        fun getBankName(): String?
        fun getPayImageUrl(): String?
        fun showUploadSuccess(data: UploadPicResponse.UploadPicInfo)
        fun showUploadError(data: UploadPicResponse.UploadPicInfo)
        /**
         * The presenter applies !! to this value under pay type "1", so returning null there
         * throws.
         */
        fun isPaymentConfirmed(): Boolean?
        fun getOrderCode(): String?
        fun getOrderType(): String?
        fun showBeExecuted()
        fun showScoreOrderPayInfo(data: ScorePayCashierDeskResponse.ScorePayCashierDeskInfo)
        fun showScoreOrderError(msg: String?)
        fun getUploadType(): String?
        fun isTransferConfirmed(): Boolean?
        fun getPayRemark(): String?

    }
    interface Presenter : MvpPresenter<View>{
        fun getTypePage()
        fun getBackPage()
        fun getOrder()
        fun uploadFile()
        fun getAliPay()
        fun getOemBankInfo()
        fun confirmPayment()
        fun getScorePolicy(showLoading: Boolean)
        fun getMemOrderPay(mbrCode: String?)

    }
}
