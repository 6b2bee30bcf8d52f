/*
 * Models a response whose payload holds a code, a message and a list of orders, each an orderCode
 * with a totalAmt string.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OperOrderResponse : BaseResponse<OperOrderResponse.OperOrderInfo>() {
    data class OperOrderInfo(
        var resultList: List<ResultListItem> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class ResultListItem(
        var orderCode: String = "",
        var totalAmt: String = ""
    )
}
