/*
 * Models a stock detail query response: StockDetailResponse passes StockDetailInfo to BaseResponse
 * as its type argument, and StockDetailInfo holds paging totals plus a mutable list of
 * StockDetailItemInfo rows.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StockDetailResponse : BaseResponse<StockDetailResponse.StockDetailInfo>() {
    /**
     * Since resultList is a MutableList, callers can add or remove rows in place.
     */
    data class StockDetailInfo(
        val officeCode : String?,// 部门编号
        val code : String?,// 返回码
        val msg : String?,//消息
        val productCode : String?,// 产品编码
        val productName : String?,// 产品名称

        val totalPage : Int,// 总页数
        val totalCount : Int,// 总记录数

        val resultList : MutableList<StockDetailItemInfo>
    )

    /**
     * isCheck is the only var here, so a row's selection can change after creation.
     */
    data class StockDetailItemInfo(
        val fromOfficeCode : String?,// 申领部门编号
        val fromOfficeName : String?,// 申领部门名称
        val merCode : String?,// 商户编号
        val merName : String?,// 商户名称
        val batchNo : String?,// 领料批次号
        val productSN : String?,// 产品编号
        val merOpenStatus : String?,// 开通状态

        val merOpenDate : String?,// 开通机具时间
        val merMobile : String?,// 商户联系方式
        val stockInputDate : String?,// 商户入库时间
        val status : String?,// 机具状态
        val nextLevel : String?,

        var isCheck : Boolean// 是否选中
    )
}
