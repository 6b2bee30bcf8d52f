/*
 * Carries two image URL strings, a general one and a bank one, beside the code and message of a
 * BaseResponse payload.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ChannelExplainResponse : BaseResponse<ChannelExplainResponse.ChannelExplainResponseInfo>() {
    data class ChannelExplainResponseInfo(
        var imgUrl: String = "",
        var bankImgUrl: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
