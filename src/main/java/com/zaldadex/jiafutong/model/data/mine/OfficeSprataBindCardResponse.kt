/*
 * Lists bound cards under resultList next to a code and message.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeSprataBindCardResponse : BaseResponse<OfficeSprataBindCardResponse.OfficeSprataBindCardInfo>() {
    data class OfficeSprataBindCardInfo(
        var resultList: List<SprataBindCardInfo> = emptyList(),
        var msg: String = "",
        var code: String = ""
    )

    /**
     * Each card gives type, holder real name, account number, status, name, bank name and icon
     * URL, all as strings defaulting to empty.
     */
    data class SprataBindCardInfo(
        var type: String = "",
        var realName: String = "",
        var accountNo: String = "",
        var status: String = "",
        var name: String = "",
        var bankName: String = "",
        var iconUrl: String = ""
    )
}
