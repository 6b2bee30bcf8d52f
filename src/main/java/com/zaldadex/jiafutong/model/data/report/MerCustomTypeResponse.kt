package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerCustomTypeResponse : BaseResponse<MerCustomTypeResponse.MerCustomTypeInfo>() {
    data class MerCustomItemInfo(
        var customCode: String? = null,
        var customName: String = ""
    )

    data class MerCustomTypeInfo(
        var merCustType: List<MerCustomItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )
}
