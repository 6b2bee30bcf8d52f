/*
 * Declares a response whose ShareInfo payload pairs a non-null Int id with a nullable name.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * 我的分享参考
 */
class ShareResponse : BaseResponse<ShareResponse.ShareInfo>() {

    data class ShareInfo(
        val id: Int,
        val name: String?
    )
}
