/*
 * BaseResponse payload carrying only a code and a message string.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeDrawResponse : BaseResponse<OfficeDrawResponse.OfficeDrawInfo>() {
    data class OfficeDrawInfo(
        var code: String = "",
        var msg: String = ""
    )
}
