package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class GoodsResponse : BaseResponse<GoodsResponse.GoodsInfo>() {
    data class GoodsInfo(
        var code: String? = null,
        var msg: String? = null,
        var resultList: List<GoodsItemInfo> = emptyList()
    )

    data class GoodsItemInfo(
        var productImgURL: String? = null,
        var productCode: String = ""
    )
}
