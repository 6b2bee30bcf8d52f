/*
 * Plain holder pairing a name with an Int imgId, outside the BaseResponse wrapper used by the
 * other types.
 */
package com.zaldadex.jiafutong.model.data.report

class ReportResponse {
    data class ReportInfo(
        var name: String = "",
        var imgId: Int = 0
    )
}
