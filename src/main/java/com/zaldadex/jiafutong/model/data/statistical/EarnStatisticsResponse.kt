/*
 * Reply type whose payload holds only a code and msg string, both empty by default.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class EarnStatisticsResponse : BaseResponse<EarnStatisticsResponse.EarnStatisticsInfo>() {
    data class EarnStatisticsInfo(
        var code: String = "",
        var msg: String = ""
    )
}
