package com.zaldadex.jiafutong.model.data.business

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BrandProductResponse : BaseResponse<BrandProductResponse.BrandProductInfo>() {
    data class ActiveInfo(
        var activeCode: String? = null,
        var activeName: String = "",
        var activeType: String? = null,
        var settleType: String? = null,
        var beginDate: String? = null,
        var endDate: String? = null,
        var activeDesc: String? = null
    ) : Serializable

    data class BrandProductInfo(
        var code: String? = null,
        var msg: String? = null,
        var totalPage: Int = 0,
        var resultList: List<BrandProductItemInfo> = emptyList()
    )

    data class BrandProductItemInfo(
        var productNO: String = "",
        var productCode: String = "",
        var activeList: List<ActiveInfo> = emptyList(),
        var productName: String = ""
    ) : Serializable
}
