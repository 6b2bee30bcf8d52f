/*
 * Declares a response type that binds BaseResponse to a nested record of online trade totals.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CountOnlineTradeAmtResponse : BaseResponse<CountOnlineTradeAmtResponse.CountOnlineTradeInfo>() {
    /**
     * The order count and total amount are strings, so callers must parse them before doing any
     * arithmetic.
     */
    data class CountOnlineTradeInfo(
            val code: String?,              //返回码
            val msg: String?,               //返回消息
            val orderNumber: String?,       //订单总数
            val totalAmt: String?           //交易总金额
    )
}
