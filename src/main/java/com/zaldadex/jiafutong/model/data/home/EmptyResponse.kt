/*
 * Models a response whose payload carries nothing but a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class EmptyResponse : BaseResponse<EmptyResponse.EmptyInfo>() {
    data class EmptyInfo(
        var code: String = "",
        var msg: String = ""
    )
}
