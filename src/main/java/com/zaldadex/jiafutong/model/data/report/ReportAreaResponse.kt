/*
 * Describes a paged reply of areas. resultList holds entries with a code, name and gbCode, and
 * totalPage stays 0 until the reply sets it.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ReportAreaResponse : BaseResponse<ReportAreaResponse.ReportAreaInfo>() {
    data class ReportAreaInfo(
        var resultList: List<ReportAreaItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class ReportAreaItemInfo(
        var code: String = "",
        var name: String = "",
        var gbCode: String = ""
    )
}
