package com.zaldadex.jiafutong.model.data.college

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SchoolVideoInfoResponse : BaseResponse<SchoolVideoInfoResponse.SchoolVideoInfo>() {
    data class SchoolVideoInfo(
        var resultList: List<SchoolVideoItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class SchoolVideoItemInfo(
        var id: String = "",
        var jumpUrl: String = "",
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = ""
    ) : Serializable
}
