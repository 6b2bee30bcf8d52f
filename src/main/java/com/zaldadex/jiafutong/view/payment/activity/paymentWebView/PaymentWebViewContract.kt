/*
 * Declares the contract for the payment web view: the presenter reads the QR code URL from the
 * view, then answers through either navigateAfterQuery or showErrorMessage.
 */
package com.zaldadex.jiafutong.view.payment.activity.paymentWebView

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse

interface PaymentWebViewContract {
    interface View : MvpView {

        fun showErrorMessage(msg: String?)

        fun navigateAfterQuery(info: QueryUnionResponse.QueryUnionInfo)

        fun getQrCodeUrl(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun requestQueryUnion()
    }
}
