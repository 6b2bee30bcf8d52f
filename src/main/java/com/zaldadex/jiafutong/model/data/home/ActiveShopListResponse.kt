/*
 * Models a paged response whose payload lists products, each with a productCode and a
 * productImgURL, plus totalPage, code and message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveShopListResponse : BaseResponse<ActiveShopListResponse.ActiveShopListInfo>() {
    data class ActiveShopInfo(
        var productCode: String = "",
        var productImgURL: String = ""
    )

    data class ActiveShopListInfo(
        var resultList: List<ActiveShopInfo> = emptyList(),
        var totalPage: Int = 0,
        var code: String = "",
        var msg: String = ""
    )
}
