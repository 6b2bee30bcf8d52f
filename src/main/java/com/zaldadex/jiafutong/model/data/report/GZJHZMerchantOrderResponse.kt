/*
 * Paged order list held in mtransResponseList, with totalPage an Int defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class GZJHZMerchantOrderResponse : BaseResponse<GZJHZMerchantOrderResponse.GZJHZMerchantOrderInfo>() {
    data class GZJHZMerchantOrderInfo(
        var mtransResponseList: List<GZJHZMerchantOrderItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * Serializable order entry with reference number, POS serial, transaction and card types, card
     * number, amount and time, all strings.
     */
    data class GZJHZMerchantOrderItemInfo(
        var referenceNo: String = "",
        var posSn: String = "",
        var transType: String = "",
        var cardType: String = "",
        var cardNo: String = "",
        var transAmt: String = "",
        var transTime: String = ""
    ) : Serializable
}
