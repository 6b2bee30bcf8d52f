package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayPasswordStateResponse : BaseResponse<PayPasswordStateResponse.PayPasswordInfo>() {
    data class PayPasswordInfo(
        var msg: String? = null,
        var code: String? = null
    )
}
