/*
 * Reply whose payload nests a CountRes with merchant counts for self, son and team as strings.
 * countRes defaults to a fresh CountRes rather than null.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerStatisticsResponse : BaseResponse<MerStatisticsResponse.MerStatisticsInfo>() {
    data class MerStatisticsInfo(
        var countRes: CountRes = CountRes(),
        var code: String = "",
        var msg: String = ""
    )

    data class CountRes(
        var myMerCount: String = "",
        var sonMerCount: String = "",
        var teamMerCount: String = ""
    )
}
