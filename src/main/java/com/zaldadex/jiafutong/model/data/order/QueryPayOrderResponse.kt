package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryPayOrderResponse : BaseResponse<QueryPayOrderResponse.QueryPayOrderInfo>() {
    data class QueryPayOrderInfo(
        var msg: String? = null,
        var code: String? = null,
        var payResult: String = ""
    )
}
