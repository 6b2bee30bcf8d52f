package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerStatisticsResponse : BaseResponse<MerStatisticsResponse.MerStatisticsInfo>() {
    data class MerStatisticsInfo(
        var countRes: CountRes? = null,
        var code: String? = null,
        var msg: String? = null
    )

    data class CountRes(
        var myMerCount: String = "",
        var sonMerCount: String = "",
        var teamMerCount: String = ""
    )
}
