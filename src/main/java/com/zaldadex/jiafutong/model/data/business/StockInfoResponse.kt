/*
 * Response with a page of StockItemInfo rows: product identifiers, name, type and channel, plus
 * totalCnt, saleCnt and leftCnt kept as strings.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class StockInfoResponse : BaseResponse<StockInfoResponse.StockInfo>() {
    data class StockInfo(
        var resultList: List<StockItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var code: String = "",
        var msg: String = ""
    )

    /**
     * Serializable, so a single row can be put whole into an Intent or Bundle.
     */
    data class StockItemInfo(
        var productCode: String = "",
        var productNO: String = "",
        var productName: String = "",
        var totalCnt: String = "",
        var saleCnt: String = "",
        var leftCnt: String = "",
        var channelName: String = "",
        var productType: String = ""
    ) : Serializable
}
