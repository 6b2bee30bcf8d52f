/*
 * Reply that carries deal figures for self, son and team as strings, each empty until set, along
 * with code and msg.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DealStatisticsResponse : BaseResponse<DealStatisticsResponse.DealStatisticsInfo>() {
    data class DealStatisticsInfo(
        var mySelfDeal: String = "",
        var sonDeal: String = "",
        var teamDeal: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
