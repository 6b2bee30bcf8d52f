/*
 * Payload holding total, today, yesterday, month and last-month amounts as strings, with code and
 * message.
 */
package com.zaldadex.jiafutong.model.data.payment.aggregate

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CountAmountResponse : BaseResponse<CountAmountResponse.CountAmountInfo>() {
    data class CountAmountInfo(
        var code: String = "",
        var msg: String = "",
        var totalAmount: String = "",
        var todayAmount: String = "",
        var yesterdayAmount: String = "",
        var monthAmount: String = "",
        var lastMonthAmount: String = ""
    )
}
