/*
 * Models a response whose payload holds two Int counts, unReardMsgNum and unOpenCpnNum, each
 * defaulting to 0, plus code and message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class RedNumResponse : BaseResponse<RedNumResponse.RedNumInfo>() {
    data class RedNumInfo(
        var unReardMsgNum: Int = 0,
        var unOpenCpnNum: Int = 0,
        var code: String = "",
        var msg: String = ""
    )
}
