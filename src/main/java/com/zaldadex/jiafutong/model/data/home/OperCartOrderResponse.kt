/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OperCartOrderResponse : BaseResponse<OperCartOrderResponse.OperCartOrderInfo>() {
    data class OperCartOrderInfo(
        var code: String = "",
        var msg: String = ""
    )
}
