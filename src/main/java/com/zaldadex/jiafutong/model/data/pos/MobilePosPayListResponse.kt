/*
 * Paged list of POS payments, with totalPage an Int defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.pos

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MobilePosPayListResponse : BaseResponse<MobilePosPayListResponse.MobilePosPayListInfo>() {
    /**
     * Serializable payment record with amount, trade fee and settle amount as strings, plus
     * status, update and pay times, order code, and paying card number and bank code.
     */
    data class MobilePosPayInfo(
        var code: String = "",
        var msg: String = "",
        var amount: String = "",
        var tradeFee: String = "",
        var settleAmount: String = "",
        var status: String = "",
        var updateDate: String = "",
        var orderCode: String = "",
        var payCardNo: String = "",
        var payBankCode: String = "",
        var payTime: String = ""
    ) : Serializable

    data class MobilePosPayListInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
        var resultList: List<MobilePosPayInfo> = emptyList()
    )
}
