/*
 * Lists bound cards with a code and message.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlinebindCardListResponse : BaseResponse<OnlinebindCardListResponse.OnlinebindCardListInfo>() {
    /**
     * Each card has its own small and big fee and lowest-amount pairs as strings, plus type,
     * account number, amount, bank name, background image and id.
     */
    data class OnlinebindCardInfo(
        var type: String = "",
        var accountNo: String = "",
        var amount: String = "",
        var bankName: String = "",
        var bankBackImg: String = "",
        var id: String = "",
        var smallDrawFee: String = "",
        var smallSingleLowest: String = "",
        var bigDrawFee: String = "",
        var bigSingleLowest: String = ""
    )

    data class OnlinebindCardListInfo(
        var code: String = "",
        var msg: String = "",
        var resultList: List<OnlinebindCardInfo> = emptyList()
    )
}
