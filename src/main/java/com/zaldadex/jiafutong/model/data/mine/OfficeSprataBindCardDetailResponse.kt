/*
 * Describes one bound card. It holds the holder name, the certificate number and its start and end
 * times, and the account number. It also holds the opening bank with province and city, the
 * reserved mobile, and image strings for both certificate sides and the bank.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeSprataBindCardDetailResponse : BaseResponse<OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo>() {
    /**
     * Every field, including certStime and certEtime, is a String defaulting to empty.
     */
    data class OfficeSprataBindCardDetailInfo(
        var name: String = "",
        var certNbr: String = "",
        var accountNo: String = "",
        var msg: String = "",
        var provinceName: String = "",
        var cityName: String = "",
        var openBankName: String = "",
        var reservedMobile: String = "",
        var certStime: String = "",
        var certEtime: String = "",
        var certFace: String = "",
        var certBack: String = "",
        var bankImg: String = "",
        var code: String = ""
    )
}
