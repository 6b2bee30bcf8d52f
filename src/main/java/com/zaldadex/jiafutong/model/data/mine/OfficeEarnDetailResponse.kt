/*
 * Paged earnings list with a total count, a page count and a total amount. Each Serializable entry
 * records pay date, profit, earning type and name, order code, source, pay type and status.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class OfficeEarnDetailResponse : BaseResponse<OfficeEarnDetailResponse.OfficeEarnDetailInfo>() {
    data class EarnDetailInfo(
        var payDate: String = "",
        var profitAmt: String = "",
        var earnTypeName: String = "",
        var orderCode: String = "",
        var sourceStr: String = "",
        var payType: String = "",
        var status: String = "",
        var earnType: String = ""
    ) : Serializable

    /**
     * totalCount and totalPage are Ints defaulting to 0, while totalAmt stays a string.
     */
    data class OfficeEarnDetailInfo(
        var totalCount: Int = 0,
        var totalAmt: String = "",
        var resultList: List<EarnDetailInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )
}
