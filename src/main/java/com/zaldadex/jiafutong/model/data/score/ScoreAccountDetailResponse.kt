package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoreAccountDetailResponse : BaseResponse<ScoreAccountDetailResponse.ScoreAccountDetailInfo>() {
    data class ScoreAccountDetailInfo(
        var code: String? = null,
        var msg: String? = null,
        var scoreAccountDetails: List<ScoreAccountItemInfo> = emptyList()
    )

    data class ScoreAccountItemInfo(
        var operType: String = "",
        var actualDate: String = "",
        var actualTime: String = "",
        var direction: String = "",
        var actualAmt: String = ""
    )
}
