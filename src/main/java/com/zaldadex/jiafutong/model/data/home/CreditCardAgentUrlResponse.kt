/*
 * Models a response whose payload holds a jumpUrl, a code and a message, each defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CreditCardAgentUrlResponse : BaseResponse<CreditCardAgentUrlResponse.CreditCardAgentUrlInfo>() {
    data class CreditCardAgentUrlInfo(
        var jumpUrl: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
