package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ShoppingGoodsResponse : BaseResponse<ShoppingGoodsResponse.GoodsInfo>() {
    data class GoodsInfo(
        var code: String? = null,
        var until: String = "",
        var resultList: List<GoodsItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class GoodsItemInfo(
        var productName: String = "",
        var productTypeUid: String = "",
        var changeText: String = ""
    )

    data class GoodsItemTagItemInfo(
        var tagName: String = ""
    )
}
