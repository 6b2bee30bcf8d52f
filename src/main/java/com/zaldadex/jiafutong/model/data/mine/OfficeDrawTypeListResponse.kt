package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeDrawTypeListResponse : BaseResponse<OfficeDrawTypeListResponse.OfficeDrawTypeListInfo>() {
    data class OfficeDrawTypeItemInfo(
        var name: String? = null,
        var isSelect: Boolean = false,
        var type: String = "",
        var iconUrl: String? = null,
        var accountNo: String? = null,
        var bankName: String = "",
        var realName: String = ""
    )

    data class OfficeDrawTypeListInfo(
        var resultList: List<OfficeDrawTypeItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )
}
