/*
 * Response whose data adds merLimitStatus and merLimitFailMsg to code and msg; every field
 * defaults to an empty string, so Kotlin also generates a no-argument constructor.
 */
package com.zaldadex.jiafutong.model.data

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryMerLimitStatusResponse : BaseResponse<QueryMerLimitStatusResponse.QueryMerLimitStatusInfo>() {
    data class QueryMerLimitStatusInfo(
        var merLimitStatus: String = "",
        var merLimitFailMsg: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
