/*
 * Models a response whose payload holds a code, a message and a list of question entries, each
 * pairing a questionDesc with a questionAnswer.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QuestionInfoResponse : BaseResponse<QuestionInfoResponse.QuestionInfoInfo>() {
    data class QuestionInfoInfo(
        var code: String = "",
        var msg: String = "",
        var resultList: List<QuestionItemInfo> = ArrayList()
    )

    data class QuestionItemInfo(
        var questionDesc: String = "",
        var questionAnswer: String = ""
    )
}
