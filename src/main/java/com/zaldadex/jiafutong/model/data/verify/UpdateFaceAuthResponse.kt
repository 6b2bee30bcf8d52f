/*
 * Reply type carrying only a msg and code, both empty strings by default.
 */
package com.zaldadex.jiafutong.model.data.verify

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateFaceAuthResponse : BaseResponse<UpdateFaceAuthResponse.UpdateFaceAuthInfo>() {
    data class UpdateFaceAuthInfo(
        var msg: String = "",
        var code: String = ""
    )
}
