/*
 * Reply describing an app update. needUpdate and updType arrive as strings, not booleans or
 * numbers, so callers compare them as text.
 */
package com.zaldadex.jiafutong.model.data.updateApp

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateAppResponse : BaseResponse<UpdateAppResponse.UpdateAppResponseInfo>() {
    data class UpdateAppResponseInfo(
        var version: String = "",
        var desc: String = "",
        var updType: String = "",
        var packageUrl: String = "",
        var needUpdate: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
