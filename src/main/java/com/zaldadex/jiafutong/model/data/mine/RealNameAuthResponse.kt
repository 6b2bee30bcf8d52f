/*
 * Payload of just a message and a code string for a BaseResponse.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class RealNameAuthResponse : BaseResponse<RealNameAuthResponse.RealNameAuthInfo>() {
    data class RealNameAuthInfo(
        var msg: String = "",
        var code: String = ""
    )
}
