/*
 * Models a paged response: the payload holds a code, a message, a totalPage count and a list of
 * question-type entries.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class QuestionTypeInfoResponse : BaseResponse<QuestionTypeInfoResponse.QuestionTypeInfo>() {
    data class QuestionTypeInfo(
        var resultList: List<QuestionTypeItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * Items are Serializable; every field is a String, so the whole item can go through Java
     * serialization.
     */
    data class QuestionTypeItemInfo(
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = "",
        var uid: String = ""
    ) : Serializable
}
