/*
 * Describes the reply that lists merchant category entries. The payload wraps a list of
 * MerMccTypeItemInfo with a code and msg, and each defaults to empty.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerMccTypeResponse : BaseResponse<MerMccTypeResponse.MerMccTypeInfo>() {
    data class MerMccTypeInfo(
        var merMccInfo: List<MerMccTypeItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class MerMccTypeItemInfo(
        var code: String = "",
        var customCode: String = "",
        var delFlag: String = "",
        var id: String = "",
        var mccType: String = "",
        var name: String = ""
    )
}
