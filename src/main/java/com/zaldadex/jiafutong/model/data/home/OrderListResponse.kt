/*
 * Models an order list reply, with BaseResponse typed to OrderListInfo. OrderListInfo holds one
 * page: the office, paging totals and a list of OrderItemInfo orders. Each order carries its
 * product lines in OrderDetail and its shipping entries in ShipInfoList. Amounts and most counts
 * are strings; only buyCnt, totalCount and totalPage are numbers.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Only the item, detail and shipping types implement Serializable, so one order can be serialized
 * whole, but OrderListInfo cannot.
 */
class OrderListResponse : BaseResponse<OrderListResponse.OrderListInfo>() {

    //订单信息
    data class OrderListInfo(

        val code: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val resultList: List<OrderItemInfo>,
        val totalCount: Int,
        val totalPage: Int
    )

    //订单信息
    data class OrderItemInfo(

        val addr: String,
        val city: String,
        val county: String,
        var detailList: List<OrderDetail>,
        val disAmt: String,
        val linkName: String,
        val linkPhone: String,
        val orderCode: String,
        val orderStatus: String,
        val orderTime: String,
        val payStatus: String,
        val payTime: String,
        val payType: String,
        val province: String,
        val shipInfoList: List<ShipInfoList>,//物流公司信息
        val shipStatus: String,
        val shipTime: String,
        val totalAmt: String,
        val totalCnt: String

    ) : Serializable

    /**
     * One product line of an order. OrderItemInfo.detailList is a var, so its list of these can be
     * replaced after the order is built.
     */
    data class OrderDetail(

        val buyCnt: Int,
        val channelCode: String,
        val channelName: String,
        val disAmt: String,
        val productCode: String,
        val productListUrl: String,
        val productName: String,
        val productNo: String,
        val productType: String,
        val stockOrderCode: String,
        val totalAmt: String,
        val unitAmt: String,
        val unitType: String

    ) : Serializable

    /**
     * Shipping entry that pairs a company name with its shipCode.
     */
    data class ShipInfoList(
        val name: String,
        val shipCode: String

    ) : Serializable
}
