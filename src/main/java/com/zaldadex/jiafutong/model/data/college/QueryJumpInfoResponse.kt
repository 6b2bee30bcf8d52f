/*
 * Models a response whose payload holds a code, a message and a list of jump entries, each giving
 * a funFlag, a jumpUrl and a name.
 */
package com.zaldadex.jiafutong.model.data.college

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryJumpInfoResponse : BaseResponse<QueryJumpInfoResponse.QueryJumpInfo>() {
    data class JumpInfoListItem(
        var funFlag: String = "",
        var jumpUrl: String = "",
        var name: String = ""
    )

    data class QueryJumpInfo(
        var code: String = "",
        var msg: String = "",
        var jumpInfoList: List<JumpInfoListItem> = emptyList()
    )
}
