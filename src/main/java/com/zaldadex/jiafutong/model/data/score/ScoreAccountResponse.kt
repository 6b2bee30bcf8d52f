/*
 * Reply for a score account balance that carries total, frozen and available amounts as strings,
 * together with code and msg.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoreAccountResponse : BaseResponse<ScoreAccountResponse.AvailableScoreProductInfo>() {
    data class AvailableScoreProductInfo(
        var totalAmt: String = "",
        var freezeAmt: String = "",
        var availAmt: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
