/*
 * Describes one order with its trade number, channel merchant and business numbers, channel and
 * route codes, amount, notify URL, creation time and report status.
 */
package com.zaldadex.jiafutong.model.data.payment.aggregate

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnLinePosResponse : BaseResponse<OnLinePosResponse.OnLinePosInfo>() {
    data class OnLinePosInfo(
        var reportStatus: String = "",
        var msg: String = "",
        var tradeNum: String = "",
        var channelMerchantNo: String = "",
        var createTime: String = "",
        var amount: String = "",
        var notifyUrl: String = "",
        var channelCode: String = "",
        var channelBusinessNo: String = "",
        var onlineRouteCode: String = "",
        var code: String = ""
    )
}
