package com.zaldadex.jiafutong.model.data.college

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ClassRoomInfoResponse : BaseResponse<ClassRoomInfoResponse.ClassRoomInfo>() {
    data class ClassRoomInfo(
        var code: String? = null,
        var msg: String? = null,
        var resultList: List<ClassRoomItemInfo> = emptyList()
    )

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
