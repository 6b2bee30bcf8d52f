/*
 * Models a response whose payload holds orderCode, body, code and message. It is distinct from
 * MemberInfoResponse.MemberInfo.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberResponse : BaseResponse<MemberResponse.MemberInfo>() {
    data class MemberInfo(
        var orderCode: String = "",
        var body: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
