package com.zaldadex.jiafutong.model.data.college

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QuestionTypeInfoResponse : BaseResponse<QuestionTypeInfoResponse.QuestionTypeInfo>() {
    data class QuestionTypeInfo(
        var resultList: List<QuestionTypeItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class QuestionTypeItemInfo(
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = "",
        var uid: String = ""
    ) : Serializable
}
