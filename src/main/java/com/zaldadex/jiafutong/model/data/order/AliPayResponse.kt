/*
 * Payload of strings for launching a payment: body, app, partner and prepay ids, package, nonce,
 * timestamp and signature, plus code and message.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AliPayResponse : BaseResponse<AliPayResponse.AliPayInfo>() {
    data class AliPayInfo(
        var body: String = "",
        var appid: String = "",
        var partnerid: String = "",
        var prepayid: String = "",
        var packageStr: String = "",
        var nonceStr: String = "",
        var timeStamp: String = "",
        var sign: String = "",
        var msg: String = "",
        var code: String = ""
    )
}
