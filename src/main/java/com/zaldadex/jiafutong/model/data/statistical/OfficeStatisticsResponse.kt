/*
 * Reply type with just a code and msg in its payload, both empty strings until set.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeStatisticsResponse : BaseResponse<OfficeStatisticsResponse.OfficeStatisticsInfo>() {
    data class OfficeStatisticsInfo(
        var code: String = "",
        var msg: String = ""
    )
}
