package com.zaldadex.jiafutong.model.data.quick

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlineTradeListResponse : BaseResponse<OnlineTradeListResponse.OnlineTradeListInfo>() {
    data class OnlineTradeInfo(
        var channelName: String = "",
        var amount: String? = null,
        var status: String = "",
        var txnTime: String? = null,
        var payCardNo: String = "",
        var bankName: String = "",
        var orderCode: String? = null,
        var remarks: String? = null,
        var payTime: String? = null,
        var failTime: String? = null,
        var id: String = ""
    ) : Serializable

    data class OnlineTradeListInfo(
        var code: String? = null,
        var msg: String? = null,
        var totalPage: Int = 0,
        var resultList: List<OnlineTradeInfo> = emptyList()
    )
}
