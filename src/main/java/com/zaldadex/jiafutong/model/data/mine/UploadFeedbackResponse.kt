/*
 * BaseResponse payload with only a code and a message string.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UploadFeedbackResponse : BaseResponse<UploadFeedbackResponse.UploadFeedbackInfo>() {
    data class UploadFeedbackInfo(
        var code: String = "",
        var msg: String = ""
    )
}
