/*
 * Models a paged response whose payload holds code, message, totalPage, an until string and a
 * goods list. It is distinct from GoodsResponse.GoodsInfo.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ShoppingGoodsResponse : BaseResponse<ShoppingGoodsResponse.GoodsInfo>() {
    data class GoodsInfo(
        var code: String = "",
        var until: String = "",
        var resultList: List<GoodsItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * unitAmt and marketAmt are Strings that need parsing before comparison. tagList is empty by
     * default.
     */
    data class GoodsItemInfo(
        var productUid: String = "",
        var productName: String = "",
        var productTypeUid: String = "",
        var productDesc: String = "",
        var unitAmt: String = "",
        var marketAmt: String = "",
        var coverPhoto: String = "",
        var tagList: List<GoodsItemTagItemInfo> = emptyList(),
        var changeText: String = ""
    )

    /**
     * Each tag carries only its tagName.
     */
    data class GoodsItemTagItemInfo(
        var tagName: String = ""
    )
}
