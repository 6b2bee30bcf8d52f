/*
 * Response whose data carries a urlMessage plus code and msg, each an empty string by default.
 */
package com.zaldadex.jiafutong.model.data.alipay

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AliPaySignJoinResponse : BaseResponse<AliPaySignJoinResponse.AliPayInfo>() {
    data class AliPayInfo(
        var urlMessage: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
