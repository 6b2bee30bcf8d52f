/*
 * Payload holding a trade number and a unionUrl string beside the code and message.
 */
package com.zaldadex.jiafutong.model.data.receivePayment

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ReceivePaymentResponse : BaseResponse<ReceivePaymentResponse.ReceivePaymentInfo>() {
    data class ReceivePaymentInfo(
        var code: String = "",
        var msg: String = "",
        var tradeNum: String = "",
        var unionUrl: String = ""
    )
}
