/*
 * BaseResponse payload of only a code and a message, both empty by default.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BusMercIncomeResponse : BaseResponse<BusMercIncomeResponse.BusMercIncomeInfo>() {
    data class BusMercIncomeInfo(
        var code: String = "",
        var msg: String = ""
    )
}
