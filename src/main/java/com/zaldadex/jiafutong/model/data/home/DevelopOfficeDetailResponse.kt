package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DevelopOfficeDetailResponse : BaseResponse<DevelopOfficeDetailResponse.DevelopOfficeDetailInfo>() {
    data class DevelopDetailItemInfo(
        var sonOfficeCode: String? = null,
        var sonOfficeName: String? = null,
        var masterName: String = "",
        var mobile: String? = null,
        var phone: String? = null,
        var developDate: String = "",
        var rgtName: String = "",
        var officeBusStatusValue: String = "",
        var officeBusStatus: String = ""
    )

    data class DevelopOfficeDetailInfo(
        var resultList: List<DevelopDetailItemInfo> = emptyList(),
        var totalCount: Int = 0,
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )
}
