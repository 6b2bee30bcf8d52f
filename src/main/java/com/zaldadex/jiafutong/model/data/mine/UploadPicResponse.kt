package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UploadPicResponse : BaseResponse<UploadPicResponse.UploadPicInfo>() {
    data class UploadPicInfo(
        var filePath: String? = null,
        var msg: String? = null,
        var code: String? = null
    )
}
