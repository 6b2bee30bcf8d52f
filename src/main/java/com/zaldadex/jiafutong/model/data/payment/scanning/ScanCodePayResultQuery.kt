package com.zaldadex.jiafutong.model.data.payment.scanning

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScanCodePayResultQuery : BaseResponse<ScanCodePayResultQuery.ScanCodePayResultQueryInfo>() {
    data class ScanCodePayResultQueryInfo(
        var code: String? = null,
        var msg: String? = null,
        var contentHtml: String = "",
        var needSignUp: String = "",
        var tradeNum: String = "",
        var paymentCode: String? = null,
        var merchantName: String = "",
        var amount: String? = null,
        var pinFree: String = "",
        var tranStatus: String = "",
        var qrCodeUrl: String = "",
        var cardNo: String = "",
        var bankName: String = ""
    )
}
