/*
 * Response with a page of classroom resources, each giving a name, suffix, title, URL, showClient,
 * sort, uploadBy and createDate as strings, plus totalPage, code and msg.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class ClassRoomInfoResponse : BaseResponse<ClassRoomInfoResponse.ClassRoomInfo>() {
    data class ClassRoomInfo(
        var code: String = "",
        var msg: String = "",
        var totalPage: Int = 0,
        var resultList: List<ClassRoomItemInfo> = emptyList()
    )

    /**
     * Serializable, so one resource can be put whole into an Intent or Bundle.
     */
    data class ClassRoomItemInfo(
        var resourceName: String = "",
        var resourceSuffix: String = "",
        var resourceTitle: String = "",
        var resourceUrl: String = "",
        var showClient: String = "",
        var sort: String = "",
        var uploadBy: String = "",
        var createDate: String = ""
    ) : Serializable
}
