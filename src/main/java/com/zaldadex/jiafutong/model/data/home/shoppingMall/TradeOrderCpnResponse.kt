/*
 * Declares a response whose payload is a page of TradeOrderCpnItem records with paging totals,
 * typed through BaseResponse's generic parameter.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class TradeOrderCpnResponse : BaseResponse<TradeOrderCpnResponse.TradeOrderCpnInfo>() {

    /**
     * Payload: resultList holds the items, while totalCount and totalPage are numeric and the
     * other fields, including flags such as isFaceAuth, stay Strings.
     */
    data class TradeOrderCpnInfo(
        val code: String,
        val isFaceAuth: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val resultList: List<TradeOrderCpnItem>,
        val totalCount: Int,
        val totalPage: Int
    )

    /**
     * Amounts such as cpnAmt, leftAmt and reachAmt are Strings and need parsing before arithmetic;
     * isUse is the only mutable field and starts false.
     */
    data class TradeOrderCpnItem(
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
        var isUse: Boolean = false,
        val updateBy: Int,
        val updateDate: String
    )


}
