package com.zaldadex.jiafutong.model.data.payment.card

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryOnlineOfficeBankcardResponse : BaseResponse<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo>() {
    data class QueryOnlineOfficeBankcardInfo(
        var resultList: List<QueryOnlineOfficeBankcardItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class QueryOnlineOfficeBankcardItemInfo(
        var openProvince: String = "",
        var openCity: String = "",
        var area: String = "",
        var accountName: String = "",
        var certNumber: String = "",
        var cardNumber: String? = null,
        var id: String = "",
        var logoImageUrl: String? = null,
        var backGroundImageUrl: String? = null,
        var bankName: String? = null,
        var cardType: String = "",
        var isWithdraw: String = "",
        var isSettle: String = ""
    )
}
