/*
 * Response with one page of member orders, each giving a date, order code, member name and level,
 * and an amount as strings.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberOrderResponse : BaseResponse<MemberOrderResponse.MemberOrderInfo>() {
    /**
     * totalPage defaults to 1, not 0 as in sibling responses, and resultList defaults to a mutable
     * ArrayList.
     */
    data class MemberOrderInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 1,
        var resultList: List<MemberOrderItemInfo> = ArrayList()
    )

    data class MemberOrderItemInfo(
        var orderDate: String = "",
        var orderCode: String = "",
        var mbrName: String = "",
        var mbrLevel: String = "",
        var openAmt: String = ""
    )
}
