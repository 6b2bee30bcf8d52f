/*
 * Returns a list of per-channel entries, each holding bus code, status, report status, channel
 * name and channel uid, alongside code and message.
 */
package com.zaldadex.jiafutong.model.data.payment.aggregate

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayInfoResponse : BaseResponse<PayInfoResponse.PayInfo>() {
    data class OnlineOfficeBusFeeInfo(
        var channelBusCode: String = "",
        var status: String = "",
        var reportStatus: String = "",
        var channelName: String = "",
        var channelUid: String = ""
    )

    data class PayInfo(
        var code: String = "",
        var onlineOfficeBusFeeInfos: List<OnlineOfficeBusFeeInfo> = emptyList(),
        var msg: String = ""
    )
}
