/*
 * Describes a paged list of records. The payload gives page and item counts, an accumulated total
 * and detail rows, each with a name, a date and an amount.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ExpenditureRecordResponse : BaseResponse<ExpenditureRecordResponse.ExpenditureRecordInfo>() {
    data class ExpenditureRecordDetailInfo(
        var revenueName: String = "",
        var actualDate: String = "",
        var revenue: String = ""
    )

    /**
     * totalPage and totalCount are Ints defaulting to 0, while the money values stay strings.
     */
    data class ExpenditureRecordInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
        var totalCount: Int = 0,
        var accumulatedRevenue: String = "",
        var revenueList: List<ExpenditureRecordDetailInfo> = emptyList()
    )
}
