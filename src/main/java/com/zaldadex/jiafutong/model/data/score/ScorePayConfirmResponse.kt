/*
 * Reply type whose payload carries only a code and msg, both empty strings by default.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScorePayConfirmResponse : BaseResponse<ScorePayConfirmResponse.MemPayConfirmInfo>() {
    data class MemPayConfirmInfo(
        var code: String = "",
        var msg: String = ""
    )
}
