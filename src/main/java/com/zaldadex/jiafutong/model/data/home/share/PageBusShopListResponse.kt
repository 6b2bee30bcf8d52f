package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PageBusShopListResponse : BaseResponse<PageBusShopListResponse.SonMenuInfo>() {
    data class SonMenuInfo(
        var busShareUrl: List<SonMenuItemInfo> = emptyList(),
        var busShopInfoVOList: List<SonMenuItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class SonMenuItemInfo(
        var goodsName: String = "",
        var menuImg: String? = null,
        var goodsAdv: String = "",
        var goodsUrl: String? = null,
        var totalProfitAmtStr: String = "",
        var totalProfitAmtUnit: String = "",
        var goodsPriceDetailStr: String = "",
        var goodsPriceUnit: String? = null,
        var busRgtProfitAmtStr: String = "",
        var busRgtProfitAmtUnit: String = "",
        var rgtLevel: String = "",
        var goodsDesc: String = "",
        var goodsPriceStr: String = "",
        var goodsPrice: String = ""
    )
}
