/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class HomeEarnResponse : BaseResponse<HomeEarnResponse.HomeEarnInfo>() {
    data class HomeEarnInfo(
        var code: String = "",
        var msg: String = ""
    )
}
