/*
 * Payload reports a passwdStatus string beside the usual code and message.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayPasswordStateResponse : BaseResponse<PayPasswordStateResponse.PayPasswordInfo>() {
    data class PayPasswordInfo(
        var code: String = "",
        var msg: String = "",
        var passwdStatus: String = ""
    )
}
