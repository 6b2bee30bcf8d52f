/*
 * Payload gives a url string plus a message and a code, each defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateSprataPhoneResponse : BaseResponse<UpdateSprataPhoneResponse.UpdateSprataPhoneInfo>() {
    data class UpdateSprataPhoneInfo(
        var url: String = "",
        var msg: String = "",
        var code: String = ""
    )
}
