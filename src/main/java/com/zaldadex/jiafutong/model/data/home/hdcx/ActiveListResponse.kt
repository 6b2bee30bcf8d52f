package com.zaldadex.jiafutong.model.data.home.hdcx

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveListResponse : BaseResponse<ActiveListResponse.ActivateListInfo>() {
    data class ActivateItemInfo(
        var activeCode: String? = null,
        var activeName: String? = null,
        var activeType: String? = null,
        var settleType: String? = null,
        var beginDate: String? = null,
        var endDate: String? = null,
        var remarks: String? = null,
        var img: String? = null,
        var productCode: String? = null
    ) : Serializable

    data class ActivateListInfo(
        var resultList: List<ActivateItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var code: String? = null,
        var msg: String? = null
    )
}
