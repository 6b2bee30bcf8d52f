/*
 * Declares the contract between a payment screen and its presenter. The view supplies order,
 * account, member and pay type values through its getters. The presenter turns these into requests
 * and answers through the show and error callbacks. The view also takes photo and permission
 * results through the TakePhoto listeners, and getImagePath hands the chosen picture's path to
 * uploadPayImage.
 */
package com.zaldadex.jiafutong.view.home.activity.tellerConsole

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OemBankResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface TellerConsoleContract {
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * The presenter treats only true as a member payment, so false and null both lead to the
         * merchant requests.
         */
        fun isMemberPayment(): Boolean?
        fun showPayTypeDetail(it: PayTypeResponse.PayTypeInfo)
        fun getOrderCode(): String?
        fun getOrderType(): String?
        fun getOpenBank(): String?
        fun getBankName(): String?
        fun getAccountName():String?
        fun getAccountNo(): String?
        fun getUploadType(): String?
        fun getMemberCode(): String?
        fun getPayImgUrl(): String?
        fun getPayType(): String?
        fun showMemOrderPay(it: MemOrderPayResponse.MemOrderPayInfo)
        fun showPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo)
        fun isPayTypeOneAvailable(): Boolean?
        fun isPayTypeFiveAvailable(): Boolean?
        fun showQueryPayOrderError(msg: String?)
        fun showMemOrderPayError(msg: String?)
        fun showPayTypeError(msg: String?)
        fun showAliPayInfo(it: AliPayResponse.AliPayInfo)
        fun showAliPayError(msg: String?)
        fun showOemBankError(msg: String?)
        fun showOemBankInfo(it: OemBankResponse.OemBankInfo)
        /**
         * Receives a successful pay type response once queryPayType has run; before that,
         * showPayTypeDetail receives it instead.
         */
        fun showPayTypeSelection(it: PayTypeResponse.PayTypeInfo)
        fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo)
        fun onUploadFailure(it: UploadPicResponse.UploadPicInfo)
        fun openOrderSmsCode()
        fun openMemberSmsCode()
        /**
         * A null or empty path stops the upload with an error before any compression starts.
         */
        fun getImagePath(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun queryPayType()

        fun submitPayByType()

        fun queryPayOrder(showLoading: Boolean)

        fun loadOemBank()

        fun submitMemberPay(mbrCode: String?)

        fun uploadPayImage()

        fun loadPayTypeList()
    }
}
