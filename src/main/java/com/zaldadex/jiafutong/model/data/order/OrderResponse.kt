/*
 * BaseResponse payload of a code and a message, both empty by default.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OrderResponse : BaseResponse<OrderResponse.OrderInfo>() {
    data class OrderInfo(
        var code: String = "",
        var msg: String = ""
    )
}
