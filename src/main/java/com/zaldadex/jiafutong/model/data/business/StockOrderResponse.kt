/*
 * Response with a page of stock order rows. Each row holds a batch number, product and channel
 * names, from and to office names, operType, an order code, a date, a time and totalCnt, all as
 * strings. Unlike StockInfoResponse rows, these rows are not Serializable.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StockOrderResponse : BaseResponse<StockOrderResponse.StockOrderInfo>() {
    data class StockOrderInfo(
        var resultList: List<StockOrderItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var code: String = "",
        var msg: String = ""
    )

    data class StockOrderItemInfo(
        var batchNo: String = "",
        var productName: String = "",
        var channelName: String = "",
        var productType: String = "",
        var productNO: String = "",
        var fromOfficeName: String = "",
        var toOfficeName: String = "",
        var operType: String = "",
        var orderCode: String = "",
        var actualDate: String = "",
        var actualTime: String = "",
        var totalCnt: String = ""
    )
}
