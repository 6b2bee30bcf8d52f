/*
 * Describes a paged reply of score account movements: totalPage plus a list of entries. Each entry
 * holds the operation type, date, time, direction and amount, all kept as text.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoreAccountDetailResponse : BaseResponse<ScoreAccountDetailResponse.ScoreAccountDetailInfo>() {
    data class ScoreAccountDetailInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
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
