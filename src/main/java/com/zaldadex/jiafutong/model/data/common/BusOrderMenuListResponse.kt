package com.zaldadex.jiafutong.model.data.common

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BusOrderMenuListResponse : BaseResponse<BusOrderMenuListResponse.PageBusOrderListInfo>() {
    data class PageBusOrderItemInfo(
        var uid: String? = null,
        var menuImg: String? = null,
        var busFlag: String? = null,
        var clientType: String? = null,
        var busCode: String? = null,
        var shareFlag: String? = null,
        var orderMenuName: String? = null,
        var menuName: String? = null,
        var sort: String? = null,
        var buttonUrl: String? = null,
        var loadImg: Int = 0
    ) : Serializable

    data class PageBusOrderListInfo(
        var stockMenuFlag: String = "",
        var orderMenuList: List<PageBusOrderItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )
}
