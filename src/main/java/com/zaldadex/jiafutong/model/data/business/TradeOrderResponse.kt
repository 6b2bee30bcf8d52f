/*
 * Plain holder of TradeOrderInfo, ten string fields for one order row; it extends no BaseResponse,
 * and every field defaults to empty.
 */
package com.zaldadex.jiafutong.model.data.business

class TradeOrderResponse {
    data class TradeOrderInfo(
        var time: String = "",
        var order: String = "",
        var orderType: String = "",
        var machinesName: String = "",
        var score: String = "",
        var status: String = "",
        var money: String = "",
        var machinesSn: String = "",
        var id: String = "",
        var remark: String = ""
    )
}
