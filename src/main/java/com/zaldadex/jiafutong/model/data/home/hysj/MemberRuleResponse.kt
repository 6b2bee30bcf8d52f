/*
 * Models a response whose payload carries only a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberRuleResponse : BaseResponse<MemberRuleResponse.MemberRuleInfo>() {
    data class MemberRuleInfo(
        var code: String = "",
        var msg: String = ""
    )
}
