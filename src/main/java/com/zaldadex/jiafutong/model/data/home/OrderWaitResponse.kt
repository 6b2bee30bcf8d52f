/*
 * Models a paged response listing pending orders with code, message and totalPage.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OrderWaitResponse : BaseResponse<OrderWaitResponse.OrderWaitInfo>() {
    data class OrderWaitInfo(
        var code: String = "",
        var totalPage: Int = 0,
        var resultList: List<OrderWaitItemInfo> = emptyList(),
        var msg: String = ""
    )

    /**
     * Counts, amounts and dates are Strings, while countDowm and id are Longs defaulting to 0.
     * Callers must parse totalCnt and totalAmt before doing arithmetic with them.
     */
    data class OrderWaitItemInfo(
        var orderCode: String = "",
        var payType: String = "",
        var totalCnt: String = "",
        var totalAmt: String = "",
        var orderTime: String = "",
        var payStatus: String = "",
        var overdueDate: String = "",
        var countDowm: Long = 0,
        var id: Long = 0
    )
}
