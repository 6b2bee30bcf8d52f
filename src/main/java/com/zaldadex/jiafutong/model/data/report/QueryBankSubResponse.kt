/*
 * Describes the reply that lists sub-entries of a bank, each pairing a subName with a bankCode,
 * next to the usual code and msg.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryBankSubResponse : BaseResponse<QueryBankSubResponse.QueryBankSubInfo>() {
    data class QueryBankSubInfo(
        var code: String = "",
        var msg: String = "",
        var bankSubRes: List<QueryBankSubItemInfo> = emptyList()
    )

    data class QueryBankSubItemInfo(
        var subName: String = "",
        var bankCode: String = ""
    )
}
