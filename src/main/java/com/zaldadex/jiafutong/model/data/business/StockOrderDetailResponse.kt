package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StockOrderDetailResponse : BaseResponse<StockOrderDetailResponse.StockOrderDetailInfo>() {
    data class StockOrderDetailInfo(
        var resultList: List<StockOrderDetailItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class StockOrderDetailItemInfo(
        var productCode: String = ""
    )
}
