/*
 * Models a paged response: the payload holds a code, a message, a totalPage count and a list of
 * video entries.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class SchoolVideoInfoResponse : BaseResponse<SchoolVideoInfoResponse.SchoolVideoInfo>() {
    data class SchoolVideoInfo(
        var resultList: List<SchoolVideoItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * Each entry is Serializable and holds only String fields, one of them the jumpUrl for that
     * entry.
     */
    data class SchoolVideoItemInfo(
        var id: String = "",
        var jumpUrl: String = "",
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = ""
    ) : Serializable
}
