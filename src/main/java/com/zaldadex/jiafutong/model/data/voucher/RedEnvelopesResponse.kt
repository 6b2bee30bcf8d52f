/*
 * Models a paged red-envelope list result. BaseResponse is typed with the nested RedEnvelopesInfo,
 * whose totalPage and totalCount describe paging and whose resultList holds
 * RedEnvelopesResponseMessage entries. Every entry field, including the amounts, the dates and
 * isOpened, is a nullable String, so callers must null-check and parse them.
 */
package com.zaldadex.jiafutong.model.data.voucher

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * 红包 数据
 */
class RedEnvelopesResponse : BaseResponse<RedEnvelopesResponse.RedEnvelopesInfo>() {
    /**
     * totalPage and totalCount are non-nullable Int, while code and msg may be null. resultList is
     * a non-nullable MutableList, so holders can add or remove entries in place.
     */
    data class RedEnvelopesInfo( val code: String?,
        val msg: String?,
        val totalPage :Int,
        val totalCount:Int,
        val resultList: MutableList<RedEnvelopesResponseMessage>)

    /**
     * busName
     * busRgtLevel
     * busUid
     * cpnAmt
     * cpnName
     * endDate
     * getDate
     * leftAmt
     * officeUid
     * reachAmt
     * channelCodeName
     * uid
     * openUrl
     * isOpened
     * cpnRemarks
     */
    data class RedEnvelopesResponseMessage(
        val busName: String?,
        val busRgtLevel: String?,
        val busUid: String?,
        val cpnAmt: String?,
        val cpnName: String?,
        val endDate: String?,
        val getDate: String?,
        val leftAmt: String?,
        val officeUid: String?,
        val reachAmt: String?,
        val channelCodeName: String?,
        val uid: String?,
        val openUrl: String?,
        val isOpened: String?,
        val cpnRemarks: String?)
}
