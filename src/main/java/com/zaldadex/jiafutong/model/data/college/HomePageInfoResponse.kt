/*
 * Response for a page that combines three lists (classroom items, school video items and question
 * types) with servicePhone, code and msg. Each list sits inside its own wrapper with a resultList
 * and is reached as data.classroomInfoRes.resultList, and so on.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class HomePageInfoResponse : BaseResponse<HomePageInfoResponse.HomePageInfo>() {
    /**
     * Has the same eight fields as ClassRoomInfoResponse.ClassRoomItemInfo but is a separate type
     * and is not Serializable.
     */
    data class ClassRoomItem(
        var resourceName: String = "",
        var resourceSuffix: String = "",
        var resourceTitle: String = "",
        var resourceUrl: String = "",
        var showClient: String = "",
        var sort: String = "",
        var uploadBy: String = "",
        var createDate: String = ""
    )

    data class GetSchoolVideoItem(
        var id: String = "",
        var jumpUrl: String = "",
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = ""
    )

    /**
     * Each default wrapper starts with an empty list, so a default-constructed HomePageInfo gives
     * empty lists at every level.
     */
    data class HomePageInfo(
        var classroomInfoRes: ClassroomInfoRes = ClassroomInfoRes(),
        var getSchoolVideoRes: GetSchoolVideoRes = GetSchoolVideoRes(),
        var questionTypeRes: QuestionTypeRes = QuestionTypeRes(),
        var servicePhone: String = "",
        var code: String = "",
        var msg: String = ""
    )

    data class QuestionInfoItem(
        var sort: String = "",
        var typeDesc: String = "",
        var typeName: String = "",
        var uid: String = ""
    )

    data class ClassroomInfoRes(
        var resultList: List<ClassRoomItem> = emptyList()
    )

    data class GetSchoolVideoRes(
        var resultList: List<GetSchoolVideoItem> = emptyList()
    )

    data class QuestionTypeRes(
        var resultList: List<QuestionInfoItem> = emptyList()
    )
}
