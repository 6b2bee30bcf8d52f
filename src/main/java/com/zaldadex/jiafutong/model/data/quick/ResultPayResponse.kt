/*
 * BaseResponse payload returning a url string with a code and message.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ResultPayResponse : BaseResponse<ResultPayResponse.ResultPayInfo>() {
    data class ResultPayInfo(
        var code: String = "",
        var msg: String = "",
        var url: String = ""
    )
}
