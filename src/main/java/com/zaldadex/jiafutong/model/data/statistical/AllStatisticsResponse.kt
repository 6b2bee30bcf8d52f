/*
 * Reply type with nothing but a code and msg in its payload, each an empty string by default.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AllStatisticsResponse : BaseResponse<AllStatisticsResponse.AllStatisticsInfo>() {
    data class AllStatisticsInfo(
        var code: String = "",
        var msg: String = ""
    )
}
