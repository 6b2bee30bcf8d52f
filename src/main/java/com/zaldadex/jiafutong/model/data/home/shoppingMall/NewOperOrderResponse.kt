/*
 * Describes one order as the payload of a BaseResponse: order-level codes, status, times and
 * amounts, plus a list of OperOrderItemInfo line items for the products bought. Order totals and
 * item totals are separate fields, and nothing here keeps them consistent.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class NewOperOrderResponse : BaseResponse<NewOperOrderResponse.OperOrderInfo>(){
    /**
     * Every field is nullable except detailList, which has no default and so must always be
     * supplied.
     */
    data class OperOrderInfo(

        val code: String?,

        val msg: String?,

        val officeCode: String?,

        val totalPage: String?,
        val totalCount: String?,

        val agreementCtl: String?,

        val agreementUrl: String?,

        val disAmt: String?,

        val officeName: String?,

        val orderCode: String?,

        val orderStatus: String?,

        val orderTime: String?,

        val payStatus: String?,

        val payTime: String?,

        val totalAmt: String?,

        val totalCnt: String?,

        val detailList: List<OperOrderItemInfo>
    )

    /**
     * Prices, amounts and quantities are nullable strings, so any arithmetic needs parsing and a
     * null check first.
     */
    data class OperOrderItemInfo(

        val channelCode: String?,

        val channelName: String?,

        //商品编码
        val productCode: String?,

        //商品名称
        val productName: String?,

        //商品种类
        val productType: String?,

        val productNO: String?,

        //单价
        val unitAmt: String?,

        val unitType: String?,

        //购买数量
        val buyCnt: String?,

        //总金额
        val totalAmt: String?,

        val disAmt: String?,

        val productListURL: String?,

        val stockOrderCode: String?
    )
}
