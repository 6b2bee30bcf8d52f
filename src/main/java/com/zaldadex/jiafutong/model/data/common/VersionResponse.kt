/*
 * Typed response whose BaseResponse payload is a single VersionInfo record.
 */
package com.zaldadex.jiafutong.model.data.common

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * 版本信息
 */
class VersionResponse : BaseResponse<VersionResponse.VersionInfo>() {
    /**
     * Every field is a nullable String, versionCode included, so callers must check for null and
     * parse it before any numeric comparison.
     */
    data class VersionInfo(
        val code : String?,
        val msg : String?,
        val download : String?,
        val updateTitle : String?,
        val updateType : String?,
        val versionCode : String?,
        val updateContent : String?
    )
}
