/*
 * Models a paged response listing trade entries alongside code, message and totalPage.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerchantTradeResponse : BaseResponse<MerchantTradeResponse.MerchantTradeInfo>() {
    /**
     * monthAmt is a single String for the whole response, not per item. Like txnAmt, it is text
     * and must be parsed before any arithmetic.
     */
    data class MerchantTradeInfo(
        var resultList: List<MerchantTradeItemInfo> = emptyList(),
        var monthAmt: String = "",
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class MerchantTradeItemInfo(
        var merName: String = "",
        var txpDate: String = "",
        var productSn: String = "",
        var txnAmt: String = "",
        var txnType: String = "",
        var orderCode: String = "",
        var status: String = ""
    )
}
