/*
 * Paged list of online trades, with totalPage an Int defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class OnlineTradeListResponse : BaseResponse<OnlineTradeListResponse.OnlineTradeListInfo>() {
    /**
     * Serializable trade entry; id is an Int defaulting to 0, while amount, status and every time
     * field stay strings.
     */
    data class OnlineTradeInfo(
        var channelName: String = "",
        var amount: String = "",
        var status: String = "",
        var txnTime: String = "",
        var payCardNo: String = "",
        var bankName: String = "",
        var orderCode: String = "",
        var remarks: String = "",
        var payTime: String = "",
        var failTime: String = "",
        var id: Int = 0
    ) : Serializable

    data class OnlineTradeListInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
        var resultList: List<OnlineTradeInfo> = emptyList()
    )
}
