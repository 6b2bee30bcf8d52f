/*
 * Describes a paged reply of products offered for score. The payload wraps a product list with
 * totalPage. Each product is Serializable, so it can be passed whole as an Intent or Bundle extra.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class AvailableScoreProductResponse : BaseResponse<AvailableScoreProductResponse.AvailableScoreProductInfo>() {
    data class AvailableScoreProductInfo(
        var scoreProducts: List<AvailableScoreProductItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class AvailableScoreProductItemInfo(
        var productBarUrl: List<String> = emptyList(),
        var productName: String = "",
        var scoreCount: String = "",
        var amount: String = "",
        var productDetailUrl: List<String> = emptyList(),
        var cartOrderCode: String = "",
        var productUid: String = "",
        var productUrl: String = "",
        var channelType: String = "",
        var productType: String = "",
        var productNo: String = ""
    ) : Serializable
}
