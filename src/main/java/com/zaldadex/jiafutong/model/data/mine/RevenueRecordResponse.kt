/*
 * Pairs a list of revenue rows with an accumulated revenue string, a code and a message.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class RevenueRecordResponse : BaseResponse<RevenueRecordResponse.RevenueRecordInfo>() {
    /**
     * Serializable, unlike its enclosing RevenueRecordInfo.
     */
    data class RecordInfo(
        var revenueName: String = "",
        var revenue: String = ""
    ) : Serializable

    data class RevenueRecordInfo(
        var revenueList: List<RecordInfo> = emptyList(),
        var accumulatedRevenue: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
