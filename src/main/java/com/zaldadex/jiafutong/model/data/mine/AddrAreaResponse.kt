/*
 * Binds BaseResponse to AddrAreaInfo, a paged result whose resultList holds AddrAreaItemInfo code
 * and name pairs.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AddrAreaResponse : BaseResponse<AddrAreaResponse.AddrAreaInfo>() {


    data class AddrAreaInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<AddrAreaItemInfo>
    )

    data class AddrAreaItemInfo(
        val code: String?,
        val name: String?
    )
}
