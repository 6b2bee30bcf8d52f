/*
 * BaseResponse payload of only a message and a code string.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ReOfficeDrawResponse : BaseResponse<ReOfficeDrawResponse.ReOfficeDrawInfo>() {
    data class ReOfficeDrawInfo(
        var msg: String = "",
        var code: String = ""
    )
}
