/*
 * Models a response whose payload carries only a code and a message, both defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.home.hdcx

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveAllOfficeResponse : BaseResponse<ActiveAllOfficeResponse.ActiveAllOfficeInfo>() {
    data class ActiveAllOfficeInfo(
        var code: String = "",
        var msg: String = ""
    )
}
