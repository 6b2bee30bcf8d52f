/*
 * Models a paged response whose payload lists goods, each an image URL and a productCode, with
 * code, message and totalPage.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class GoodsResponse : BaseResponse<GoodsResponse.GoodsInfo>() {
    data class GoodsInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
        var resultList: List<GoodsItemInfo> = emptyList()
    )

    data class GoodsItemInfo(
        var productImgURL: String = "",
        var productCode: String = ""
    )
}
