/*
 * Reply type whose payload carries only a result code and message, both defaulting to empty
 * strings.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PerMercIncomeResponse : BaseResponse<PerMercIncomeResponse.PerMercIncomeInfo>() {
    data class PerMercIncomeInfo(
        var code: String = "",
        var msg: String = ""
    )
}
