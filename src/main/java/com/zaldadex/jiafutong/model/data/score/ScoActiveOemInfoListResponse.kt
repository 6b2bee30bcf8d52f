/*
 * Describes the reply for active score entries. ScoActiveOemInfoRes nests a resultList of its own
 * type, so each child also carries a code, a msg and its own resultList, which may be empty.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScoActiveOemInfoListResponse : BaseResponse<ScoActiveOemInfoListResponse.ScoActiveOemInfoRes>() {
    data class ScoActiveOemInfoRes(
        var code: String = "",
        var msg: String = "",
        var activeType: String = "",
        var activeDesc: String = "",
        var activeCount: String = "",
        var scoCount: String = "",
        var resultList: List<ScoActiveOemInfoRes> = emptyList()
    )
}
