/*
 * Response listing one page of products, each with a number, code and name and the ActiveInfo
 * entries attached to it; every field defaults to empty or 0.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class BrandProductResponse : BaseResponse<BrandProductResponse.BrandProductInfo>() {
    /**
     * Serializable because BrandProductItemInfo, itself Serializable, holds a list of these, and
     * Java serialization needs every reachable element to be serializable.
     */
    data class ActiveInfo(
        var activeCode: String = "",
        var activeName: String = "",
        var activeType: String = "",
        var settleType: String = "",
        var beginDate: String = "",
        var endDate: String = "",
        var activeDesc: String = ""
    ) : Serializable

    data class BrandProductInfo(
        var code: String = "",
        var msg: String = "",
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
