package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AvailableScoreProductResponse : BaseResponse<AvailableScoreProductResponse.AvailableScoreProductInfo>() {
    data class AvailableScoreProductInfo(
        var scoreProducts: List<AvailableScoreProductItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class AvailableScoreProductItemInfo(
        var productBarUrl: List<String> = emptyList(),
        var productName: String = "",
        var scoreCount: String? = null,
        var amount: String = "",
        var productDetailUrl: List<String> = emptyList(),
        var cartOrderCode: String = "",
        var productUid: String = "",
        var productUrl: String? = null,
        var channelType: String = "",
        var productType: String = "",
        var productNo: String = ""
    )
}
