package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoreAccountResponse : BaseResponse<ScoreAccountResponse.AvailableScoreProductInfo>() {
    data class AvailableScoreProductInfo(
        var totalAmt: String? = null,
        var freezeAmt: String? = null,
        var availAmt: String? = null,
        var code: String? = null,
        var msg: String? = null
    )
}
