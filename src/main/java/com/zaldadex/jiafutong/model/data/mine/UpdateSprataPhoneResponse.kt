package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateSprataPhoneResponse : BaseResponse<UpdateSprataPhoneResponse.UpdateSprataPhoneInfo>() {
    data class UpdateSprataPhoneInfo(
        var url: String = "",
        var msg: String? = null,
        var code: String? = null
    )
}
