/*
 * Holds the reply listing merchant image settings. MerImgCfgListResponse fills BaseResponse's type
 * parameter with MerImgCfgListResponseInfo, whose resultList holds one
 * MerImgCfgListResponseInfoItem per image entry.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Response listing the merchant image configurations (which photos to take or upload).
 */
class MerImgCfgListResponse : BaseResponse<MerImgCfgListResponse.MerImgCfgListResponseInfo>() {
    /**
     * This wrapper is neither Serializable nor a data class, so it has no generated equals or
     * copy. Only its items can be serialized on their own.
     */
    class MerImgCfgListResponseInfo(
        val code: String?,
        val msg: String?,
        val resultList: List<MerImgCfgListResponseInfoItem>
    )

    /**
     * Every field is a nullable String, dates and flags included, so callers must parse them.
     * exampleImgUrl is the only var, so it alone can be reassigned after construction.
     */
    class MerImgCfgListResponseInfoItem(
        val cameraStatus: String?,
        val channelCode: String?,
        val createDate: String?,
        val delFlag: String?,
        var exampleImgUrl: String?,
        val id: String?,
        val imgCode: String?,
        val imgDesc: String?,
        val imgName: String?,
        val merTypeList: String?,
        val remarks: String?,
        val status: String?,
        val updateDate: String?
    ) : Serializable
}
