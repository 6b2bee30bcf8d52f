/*
 * Models a response whose payload holds ten Strings, all defaulting to empty. They are body, code,
 * msg and the seven fields from appid through sign.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemOrderPayResponse : BaseResponse<MemOrderPayResponse.MemOrderPayInfo>() {
    /**
     * packageStr and the other signing fields are carried as text. They are not validated or
     * combined here.
     */
    data class MemOrderPayInfo(
        var body: String = "",
        var appid: String = "",
        var partnerid: String = "",
        var prepayid: String = "",
        var packageStr: String = "",
        var nonceStr: String = "",
        var timeStamp: String = "",
        var sign: String = "",
        var msg: String = "",
        var code: String = ""
    )
}
