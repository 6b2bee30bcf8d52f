/*
 * Returns an uploaded filePath string beside a message and a code.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UploadPicResponse : BaseResponse<UploadPicResponse.UploadPicInfo>() {
    data class UploadPicInfo(
        var filePath: String = "",
        var msg: String = "",
        var code: String = ""
    )
}
