/*
 * Binds BaseResponse to a payload of just a result code and a message, both defaulting to empty
 * strings.
 */
package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BusRgtInfoResponse : BaseResponse<BusRgtInfoResponse.MemberRightsInfo>() {
    data class MemberRightsInfo(
        var code: String = "",
        var msg: String = ""
    )
}
