/*
 * Lists bank cards under resultList beside a code and message.
 */
package com.zaldadex.jiafutong.model.data.payment.card

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class QueryOnlineOfficeBankcardResponse : BaseResponse<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo>() {
    data class QueryOnlineOfficeBankcardInfo(
        var resultList: List<QueryOnlineOfficeBankcardItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    /**
     * Serializable card record covering the opening province, city and area, account name,
     * certificate and card numbers, id, logo and background image URLs, bank name and card type.
     * isWithdraw and isSettle are strings, not Booleans.
     */
    data class QueryOnlineOfficeBankcardItemInfo(
        var openProvince: String = "",
        var openCity: String = "",
        var area: String = "",
        var accountName: String = "",
        var certNumber: String = "",
        var cardNumber: String = "",
        var id: String = "",
        var logoImageUrl: String = "",
        var backGroundImageUrl: String = "",
        var bankName: String = "",
        var cardType: String = "",
        var isWithdraw: String = "",
        var isSettle: String = ""
    ) : Serializable
}
