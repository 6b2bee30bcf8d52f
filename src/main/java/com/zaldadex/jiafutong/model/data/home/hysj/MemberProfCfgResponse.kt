/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberProfCfgResponse : BaseResponse<MemberProfCfgResponse.MemberProfCfgInfo>() {
    data class MemberProfCfgInfo(
        var code: String = "",
        var msg: String = ""
    )
}
