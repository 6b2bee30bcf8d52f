package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryBankResponse : BaseResponse<QueryBankResponse.QueryBankInfo>() {
    data class QueryBankInfo(
        var bankInfoRes: List<QueryBankItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class QueryBankItemInfo(
        var bankCode: String = "",
        var outBankCodeHK: String? = null,
        var bankNameHK: String? = null,
        var totalCodeHK: String? = null,
        var bankName: String = ""
    )
}
