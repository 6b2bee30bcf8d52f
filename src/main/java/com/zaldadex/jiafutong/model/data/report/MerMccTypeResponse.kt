package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerMccTypeResponse : BaseResponse<MerMccTypeResponse.MerMccTypeInfo>() {
    data class MerMccTypeInfo(
        var merMccInfo: List<MerMccTypeItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class MerMccTypeItemInfo(
        var code: String? = null,
        var customCode: String? = null,
        var delFlag: String? = null,
        var id: String? = null,
        var mccType: String? = null,
        var name: String? = null
    )
}
