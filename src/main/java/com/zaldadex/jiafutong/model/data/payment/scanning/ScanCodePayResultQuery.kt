/*
 * Carries a payment query result: trade number, payment code, merchant, amount, transaction
 * status, QR code URL, card and bank, plus HTML content.
 */
package com.zaldadex.jiafutong.model.data.payment.scanning

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScanCodePayResultQuery : BaseResponse<ScanCodePayResultQuery.ScanCodePayResultQueryInfo>() {
    /**
     * needSignUp is a nullable Boolean defaulting to null, so it has three states: true, false, or
     * not set.
     */
    data class ScanCodePayResultQueryInfo(
        var code: String = "",
        var msg: String = "",
        var contentHtml: String = "",
        var needSignUp: Boolean? = null,
        var tradeNum: String = "",
        var paymentCode: String = "",
        var merchantName: String = "",
        var amount: String = "",
        var pinFree: String = "",
        var tranStatus: String = "",
        var qrCodeUrl: String = "",
        var cardNo: String = "",
        var bankName: String = ""
    )
}
