/*
 * Binds BaseResponse's payload to ShareFlag, whose fields are all nullable Strings, so any absent
 * value is held as null.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ShareFlagResponse : BaseResponse<ShareFlagResponse.ShareFlag>() {

    data class ShareFlag(
        val code: String?,
        val shareFlag: String?,
        val message: String?,
        val msg: String?
    )
}
