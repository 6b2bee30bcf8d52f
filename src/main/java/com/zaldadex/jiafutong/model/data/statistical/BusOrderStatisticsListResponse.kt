/*
 * Describes the reply that lists order counts per timeType. Each item holds totalOrder next to
 * mySelfOrder, sonOrder and teamOrder strings. It also holds a busInfo map from string keys to
 * string values, which is empty by default.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BusOrderStatisticsListResponse : BaseResponse<BusOrderStatisticsListResponse.BusOrderStatisticsInfo>() {
    data class BusOrderStatisticsInfo(
        var resultList: List<ResultListItem> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class ResultListItem(
        var timeType: String = "",
        var totalOrder: String = "",
        var busInfo: Map<String, String> = emptyMap(),
        var mySelfOrder: String = "",
        var sonOrder: String = "",
        var teamOrder: String = ""
    )
}
