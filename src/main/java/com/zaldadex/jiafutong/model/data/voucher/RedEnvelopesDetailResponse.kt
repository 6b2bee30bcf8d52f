/*
 * Typed result of a red-envelope detail request. BaseResponse is parameterised with the nested
 * RedEnvelopesInfo, which carries a code, a message and a list of RedEnvelopesResponseDetail
 * records holding dates and amounts as nullable strings.
 */
package com.zaldadex.jiafutong.model.data.voucher

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * 红包详情 数据
 */
class RedEnvelopesDetailResponse : BaseResponse<RedEnvelopesDetailResponse.RedEnvelopesInfo>() {
    /**
     * resultList is non-nullable, unlike code and msg. In the detail records, channelCodeName and
     * reachAmt are var and default to an empty string when the constructor call omits them.
     */
    data class RedEnvelopesInfo(
        val code: String?,
        val msg: String?,
        val resultList: MutableList<RedEnvelopesResponseDetail>
    )

    /**
     * createDate
     * leftAmt
     * orderType
     * channelCodeName
     * reachAmt
     * useAmt
     */
    data class RedEnvelopesResponseDetail(
        val createDate: String?,
        val leftAmt: String?,
        val orderType: String?,
        var channelCodeName: String? = "",
        var reachAmt: String? = "",
        val useAmt: String?
    )
}
