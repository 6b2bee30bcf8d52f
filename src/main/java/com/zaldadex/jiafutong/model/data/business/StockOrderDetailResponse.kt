/*
 * Response with a page of detail rows, each holding only a productCode, plus totalPage, code and
 * msg defaulting to 0 or empty.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StockOrderDetailResponse : BaseResponse<StockOrderDetailResponse.StockOrderDetailInfo>() {
    data class StockOrderDetailInfo(
        var resultList: List<StockOrderDetailItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class StockOrderDetailItemInfo(
        var productCode: String = ""
    )
}
