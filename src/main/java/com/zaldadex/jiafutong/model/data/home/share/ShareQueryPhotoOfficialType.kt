/*
 * Models the material-category query: ShareTypeInfo is the BaseResponse payload, and its
 * resultList holds ShareTypeItemInfo entries that pair each category name with its id.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * 素材分类都在这了
 */
class ShareQueryPhotoOfficialType : BaseResponse<ShareQueryPhotoOfficialType.ShareTypeInfo>(){
    data class ShareTypeInfo (
        val code: String?,
        val msg: String?,
        val isFaceAuth: String?,
        val resultList: List<ShareTypeItemInfo>
    )

    data class ShareTypeItemInfo (
        val typeName: String?, // 类型名称
        val typeUid: String? // 类型id
    )

}
