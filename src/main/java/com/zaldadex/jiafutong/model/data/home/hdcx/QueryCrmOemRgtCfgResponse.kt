/*
 * Models a response whose payload holds a code, a message and a showStatus string, each defaulting
 * to empty.
 */
package com.zaldadex.jiafutong.model.data.home.hdcx

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryCrmOemRgtCfgResponse : BaseResponse<QueryCrmOemRgtCfgResponse.QueryCrmOemRgtCfgInfo>() {
    data class QueryCrmOemRgtCfgInfo(
        var code: String = "",
        var msg: String = "",
        var showStatus: String = ""
    )
}
