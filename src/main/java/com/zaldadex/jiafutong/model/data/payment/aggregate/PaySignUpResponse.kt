/*
 * Payload holding a reportStatus and a url string with the code and message.
 */
package com.zaldadex.jiafutong.model.data.payment.aggregate

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PaySignUpResponse : BaseResponse<PaySignUpResponse.PaySignUpInfoItem>() {
    data class PaySignUpInfoItem(
        var code: String = "",
        var msg: String = "",
        var reportStatus: String = "",
        var url: String = ""
    )
}
