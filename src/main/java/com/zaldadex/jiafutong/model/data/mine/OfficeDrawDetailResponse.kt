/*
 * Paged list of withdrawal records. Each record holds order code, date, type, amount, status,
 * reason and tax rate as strings, and totalPage is an Int defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeDrawDetailResponse : BaseResponse<OfficeDrawDetailResponse.OfficeDrawDetailInfo>() {
    /**
     * isShowDesc defaults to false; from Java, Kotlin exposes it through isShowDesc() and
     * setShowDesc().
     */
    data class DrawDetailInfo(
        var isShowDesc: Boolean = false,
        var orderCode: String = "",
        var drawDate: String = "",
        var withdrawType: String = "",
        var money: String = "",
        var drawStatus: String = "",
        var reason: String = "",
        var taxRate: String = ""
    )

    data class OfficeDrawDetailInfo(
        var resultList: List<DrawDetailInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )
}
