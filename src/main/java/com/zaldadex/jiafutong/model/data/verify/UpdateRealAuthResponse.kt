/*
 * Reply type whose payload holds just a code and msg, each empty until the reply sets it.
 */
package com.zaldadex.jiafutong.model.data.verify

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateRealAuthResponse : BaseResponse<UpdateRealAuthResponse.UpdateRealAuthInfo>() {
    data class UpdateRealAuthInfo(
        var code: String = "",
        var msg: String = ""
    )
}
