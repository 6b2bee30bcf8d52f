/*
 * Models a response whose payload holds a code, a message and developCodeUrl, each defaulting to
 * empty.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DevelopCodeUrlResponse : BaseResponse<DevelopCodeUrlResponse.DevelopCodeUrlInfo>() {
    data class DevelopCodeUrlInfo(
        var code: String = "",
        var msg: String = "",
        var developCodeUrl: String = ""
    )
}
