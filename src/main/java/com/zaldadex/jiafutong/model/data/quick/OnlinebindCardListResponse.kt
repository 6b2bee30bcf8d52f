package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlinebindCardListResponse : BaseResponse<OnlinebindCardListResponse.OnlinebindCardListInfo>() {
    data class OnlinebindCardInfo(
        var type: String = "",
        var accountNo: String = "",
        var amount: String? = null,
        var bankName: String = "",
        var bankBackImg: String = "",
        var id: String = "",
        var smallDrawFee: String? = null,
        var smallSingleLowest: String = "",
        var bigDrawFee: String = "",
        var bigSingleLowest: String? = null
    )

    data class OnlinebindCardListInfo(
        var code: String? = null,
        var msg: String? = null,
        var resultList: List<OnlinebindCardInfo> = emptyList()
    )
}
