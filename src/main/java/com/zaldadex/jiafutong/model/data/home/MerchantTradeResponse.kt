package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerchantTradeResponse : BaseResponse<MerchantTradeResponse.MerchantTradeInfo>() {
    data class MerchantTradeInfo(
        var resultList: List<MerchantTradeItemInfo> = emptyList(),
        var monthAmt: String? = null,
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class MerchantTradeItemInfo(
        var merName: String = "",
        var txpDate: String? = null,
        var productSn: String = "",
        var txnAmt: String = "",
        var txnType: String = "",
        var orderCode: String? = null,
        var status: String = ""
    )
}
