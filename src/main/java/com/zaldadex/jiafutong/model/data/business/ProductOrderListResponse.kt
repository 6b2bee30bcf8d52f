package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ProductOrderListResponse : BaseResponse<ProductOrderListResponse.ProductOrderListInfo>() {
    data class OrderDetailItemInfo(
        var productName: String = "",
        var productDiscountAmount: String = "",
        var buyNumber: String = "",
        var productAmount: String = "",
        var productImg: String? = null
    )

    data class ProductOrderItemInfo(
        var shipStatus: String = "",
        var shipType: String = "",
        var shipInfoList: List<OrderDetailItemInfo> = emptyList(),
        var linkName: String = "",
        var linkPhone: String? = null,
        var province: String = "",
        var city: String = "",
        var county: String = "",
        var addr: String = "",
        var shopOrderDetailList: List<OrderDetailItemInfo> = emptyList(),
        var payType: String? = null,
        var amount: String = "",
        var orderCode: String = "",
        var payTime: String = "",
        var orderTime: String = "",
        var points: String = "",
        var payTypeName: String? = null,
        var accountName: String? = null,
        var accountNo: String? = null,
        var bankName: String? = null,
        var openBank: String? = null,
        var payImgUrl: String? = null
    )

    data class ProductOrderListInfo(
        var shopOrderList: List<String> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )
}
