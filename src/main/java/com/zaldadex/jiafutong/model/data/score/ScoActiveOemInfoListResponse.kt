package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoActiveOemInfoListResponse : BaseResponse<ScoActiveOemInfoListResponse.ScoActiveOemInfoRes>() {
    data class ScoActiveOemInfoRes(
        var code: String? = null,
        var msg: String? = null,
        var activeType: String = "",
        var activeDesc: String = "",
        var activeCount: String = "",
        var scoCount: String = ""
    )
}
