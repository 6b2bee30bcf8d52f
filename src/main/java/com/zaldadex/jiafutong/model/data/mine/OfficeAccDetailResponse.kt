/*
 * Response type whose payload has only a code and a message, each an empty string by default.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeAccDetailResponse : BaseResponse<OfficeAccDetailResponse.OfficeAccDetailInfo>() {
    data class OfficeAccDetailInfo(
        var msg: String = "",
        var code: String = ""
    )
}
