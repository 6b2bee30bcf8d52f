/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemPayConfirmResponse : BaseResponse<MemPayConfirmResponse.MemPayConfirmInfo>() {
    data class MemPayConfirmInfo(
        var code: String = "",
        var msg: String = ""
    )
}
