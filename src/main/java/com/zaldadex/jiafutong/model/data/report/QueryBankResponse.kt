/*
 * Describes the reply to a bank lookup. The payload wraps a list of bank entries, each holding a
 * bankCode and bankName alongside HK-suffixed code and name strings, all empty by default.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryBankResponse : BaseResponse<QueryBankResponse.QueryBankInfo>() {
    data class QueryBankInfo(
        var bankInfoRes: List<QueryBankItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class QueryBankItemInfo(
        var bankCode: String = "",
        var outBankCodeHK: String = "",
        var bankNameHK: String = "",
        var totalCodeHK: String = "",
        var bankName: String = ""
    )
}
