/*
 * Models a paged coupon result for mall orders: the class fixes the BaseResponse payload type to
 * MallOrderCpnInfo, which wraps the page totals and a list of MallOrderCpnItem entries.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MallOrderCpnResponse : BaseResponse<MallOrderCpnResponse.MallOrderCpnInfo>() {
    /**
     * Amounts and flags are kept as strings, so callers must parse them before doing any
     * arithmetic or comparison.
     */
    data class MallOrderCpnInfo(
        val code: String,
        val isFaceAuth: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val resultList: List<MallOrderCpnItem>,
        val totalCount: Int,
        val totalPage: Int
    )

    /**
     * The count field is the only mutable field, and it defaults to 0, so it can be left out at
     * construction and changed later.
     */
    data class MallOrderCpnItem(
        val busRgtLevel: Int,
        val channelCode: String,
        val cpnAmt: String,
        val cpnName: String,
        val cpnUid: String,
        val createBy: Int,
        val createDate: String,
        val delFlag: String,
        val endDate: String,
        val getDate: String,
        val isOpened: String,
        val leftAmt: String,
        val oemUid: String,
        val officeUid: String,
        val orderCode: String,
        val reachAmt: String,
        val remarks: String,
        val status: String,
        val uid: String,
        var count: Int=0,
        val updateBy: Int,
        val updateDate: String
    )
}
