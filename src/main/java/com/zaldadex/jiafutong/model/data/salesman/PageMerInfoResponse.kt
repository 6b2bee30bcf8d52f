/*
 * Models a paged merchant-list reply: the base response wraps PageMerInfo, which carries status
 * code, message, office, face-auth flag, page totals and one Result per merchant.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class PageMerInfoResponse : BaseResponse<PageMerInfoResponse.PageMerInfo>() {
    data class PageMerInfo(
            val code: String,
            val isFaceAuth: String,
            val msg: String,
            val officeCode: String,
            val officeName: String,
            val resultList: List<Result>,
            val totalCount: Int,
            val totalPage: Int
    )

    /**
     * Only Result implements Serializable, so a single merchant row can be serialized; PageMerInfo
     * is not marked Serializable.
     */
    data class Result(
        val createDate: String,
        val failReason: String,
        val master: String,
        val merCode: String,
        val merName: String,
        val merStatus: String,
        val merType: String,
        val certNbr: String,
        val settleType: String,
        val merOfficeUid: String,
        val centerUid: String,
        val tempUid: String,
        val phone: String
    ): Serializable
}
