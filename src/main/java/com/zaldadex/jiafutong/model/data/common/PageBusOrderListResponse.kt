package com.zaldadex.jiafutong.model.data.common

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PageBusOrderListResponse : BaseResponse<PageBusOrderListResponse.PageBusOrderListInfo>() {
    data class PageBusOrderListInfo(
        var code: String? = null,
        var msg: String? = null,
        var resultList: List<String> = emptyList(),
        var totalPage: Int = 0
    )
}
