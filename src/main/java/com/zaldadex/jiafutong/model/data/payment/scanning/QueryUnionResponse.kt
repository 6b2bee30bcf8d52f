/*
 * Types the union query reply: BaseResponse carries a QueryUnionInfo whose fields are all nullable
 * strings, so each one may be null.
 */
package com.zaldadex.jiafutong.model.data.payment.scanning

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class QueryUnionResponse : BaseResponse<QueryUnionResponse.QueryUnionInfo>() {
    /**
     * Only qrCodeUrl and isFaceAuth are var, so just those two can be reassigned after
     * construction; Serializable lets the whole record be serialized.
     */
    data class QueryUnionInfo (
        val code: String?,
        val msg: String?,
        val amount: String?,
        val merchantName: String?,
        val needRedirectUrl: String?,
        val pinFree: String?,
        val redirectUrl: String?,
        val tradeNum: String?,
        var qrCodeUrl: String?,
        var isFaceAuth: String?
    ): Serializable
}
