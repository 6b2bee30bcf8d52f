package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeSprataBindCardResponse : BaseResponse<OfficeSprataBindCardResponse.OfficeSprataBindCardInfo>() {
    data class OfficeSprataBindCardInfo(
        var resultList: List<SprataBindCardInfo> = emptyList(),
        var msg: String? = null,
        var code: String? = null
    )

    data class SprataBindCardInfo(
        var type: String = "",
        var status: String = "",
        var accountNo: String? = null
    )
}
