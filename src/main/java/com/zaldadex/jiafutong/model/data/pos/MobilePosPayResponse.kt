/*
 * Payload of transaction fields: additional info, member code, systrace, date and time, amount,
 * serial number, net code and ip, each a string defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.pos

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MobilePosPayResponse : BaseResponse<MobilePosPayResponse.MobilePosPayInfo>() {
    data class MobilePosPayInfo(
        var additionalInfo: String = "",
        var memberCode: String = "",
        var systrace: String = "",
        var txnDate: String = "",
        var txnTime: String = "",
        var tranAmount: String = "",
        var chSerialNo: String = "",
        var netCode: String = "",
        var ip: String = "",
        var msg: String = "",
        var code: String = ""
    )
}
