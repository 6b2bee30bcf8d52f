/*
 * Models a response whose payload carries only a nullable code and message, with no further data.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateBusMercIncomeResponse : BaseResponse<UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo>() {
    data class UpdateBusMercIncomeInfo(
        val code: String?,
        val msg: String?
    )
}
