package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class RevenueRecordResponse : BaseResponse<RevenueRecordResponse.RevenueRecordInfo>() {
    data class RecordInfo(
        var revenueName: String = "",
        var revenue: String = ""
    )

    data class RevenueRecordInfo(
        var revenueList: List<RecordInfo> = emptyList(),
        var accumulatedRevenue: String? = null,
        var code: String? = null,
        var msg: String? = null
    )
}
