/*
 * Models a response whose payload holds a code, a message and the wechatRealAuthUrl string, each
 * defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryWechatMerchantRealAuth : BaseResponse<QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo>() {
    data class QueryWechatMerchantRealAuthInfo(
        var code: String = "",
        var msg: String = "",
        var wechatRealAuthUrl: String = ""
    )
}
