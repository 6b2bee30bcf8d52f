package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ChannelExplainResponse : BaseResponse<ChannelExplainResponse.ChannelExplainResponseInfo>() {
    data class ChannelExplainResponseInfo(
        var imgUrl: String? = null,
        var bankImgUrl: String? = null,
        var code: String? = null,
        var msg: String? = null
    )
}
