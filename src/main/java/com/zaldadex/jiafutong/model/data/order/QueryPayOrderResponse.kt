/*
 * Payload reports a payResult string next to the message and code.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryPayOrderResponse : BaseResponse<QueryPayOrderResponse.QueryPayOrderInfo>() {
    data class QueryPayOrderInfo(
        var msg: String = "",
        var code: String = "",
        var payResult: String = ""
    )
}
