package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeEarnDetailResponse : BaseResponse<OfficeEarnDetailResponse.OfficeEarnDetailInfo>() {
    data class EarnDetailInfo(
        var payDate: String = "",
        var profitAmt: String? = null,
        var earnTypeName: String = "",
        var orderCode: String = "",
        var sourceStr: String = "",
        var payType: String = "",
        var status: String = "",
        var earnType: String = ""
    )

    data class OfficeEarnDetailInfo(
        var totalCount: Int = 0,
        var totalAmt: String = "",
        var resultList: List<EarnDetailInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )
}
