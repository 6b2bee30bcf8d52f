package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ReportAreaResponse : BaseResponse<ReportAreaResponse.ReportAreaInfo>() {
    data class ReportAreaInfo(
        var resultList: List<ReportAreaItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class ReportAreaItemInfo(
        var code: String? = null,
        var name: String? = null,
        var gbCode: String? = null
    )
}
