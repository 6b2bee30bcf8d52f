/*
 * Wraps a list of product types, each pairing a typeName with a productType string.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BrandChannelProductTypeResponse : BaseResponse<BrandChannelProductTypeResponse.BrandChannelProductInfo>() {
    /**
     * The list field is brandChannelProductType and defaults to an empty list.
     */
    data class BrandChannelProductInfo(
        var brandChannelProductType: List<BrandChannelProductItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class BrandChannelProductItemInfo(
        var typeName: String = "",
        var productType: String = ""
    )
}
