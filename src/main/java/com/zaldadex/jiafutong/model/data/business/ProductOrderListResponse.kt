/*
 * Response holding a page of shop orders under shopOrderList, not resultList as in sibling
 * responses. Each order carries shipping status and ship entries, contact and address, payment
 * details and its line items. Money, counts and times are all strings, so callers parse them.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import java.io.Serializable

class ProductOrderListResponse : BaseResponse<ProductOrderListResponse.ProductOrderListInfo>() {
    /**
     * One line item; it is Serializable so it can travel inside a serialized ProductOrderItemInfo.
     */
    data class OrderDetailItemInfo(
        var productName: String = "",
        var productDiscountAmount: String = "",
        var buyNumber: String = "",
        var productAmount: String = "",
        var productImg: String = ""
    ) : Serializable

    /**
     * Serializing an order also serializes the elements of shipInfoList and shopOrderDetailList,
     * so those classes must be serializable as well.
     */
    data class ProductOrderItemInfo(
        var shipStatus: String = "",
        var shipType: String = "",
        var shipInfoList: List<OrderListResponse.ShipInfoList> = emptyList(),
        var linkName: String = "",
        var linkPhone: String = "",
        var province: String = "",
        var city: String = "",
        var county: String = "",
        var addr: String = "",
        var shopOrderDetailList: List<OrderDetailItemInfo> = emptyList(),
        var payType: String = "",
        var amount: String = "",
        var orderCode: String = "",
        var payTime: String = "",
        var shipTime: String = "",
        var orderTime: String = "",
        var points: String = "",
        var payTypeName: String = "",
        var accountName: String = "",
        var accountNo: String = "",
        var bankName: String = "",
        var openBank: String = "",
        var payImgUrl: String = ""
    ) : Serializable

    data class ProductOrderListInfo(
        var shopOrderList: List<ProductOrderItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )
}
