package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeSprataBindCardDetailResponse : BaseResponse<OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo>() {
    data class OfficeSprataBindCardDetailInfo(
        var name: String? = null,
        var certNbr: String = "",
        var accountNo: String = "",
        var msg: String? = null,
        var provinceName: String = "",
        var cityName: String = "",
        var openBankName: String = "",
        var reservedMobile: String = "",
        var certStime: String? = null,
        var certEtime: String? = null,
        var certFace: String? = null,
        var certBack: String? = null,
        var bankImg: String? = null,
        var code: String? = null
    )
}
