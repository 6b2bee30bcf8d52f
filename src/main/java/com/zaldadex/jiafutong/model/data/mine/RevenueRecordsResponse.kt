/*
 * Holds titled string groups with an Int isChecked defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.mine

class RevenueRecordsResponse {
    data class RevenueRecordsInfo(
        var title: String = "",
        var data: List<String> = emptyList(),
        var isChecked: Int = 0
    )
}
