/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.common

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DownloadResponse : BaseResponse<DownloadResponse.DownloadInfo>() {
    data class DownloadInfo(
        var code: String = "",
        var msg: String = ""
    )
}
