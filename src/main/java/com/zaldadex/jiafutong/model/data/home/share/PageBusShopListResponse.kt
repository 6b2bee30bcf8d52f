/*
 * Models a paged response whose payload holds busShareUrl, code, message, totalPage and a list of
 * goods entries. It is distinct from SonMenuListResponse.SonMenuInfo.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class PageBusShopListResponse : BaseResponse<PageBusShopListResponse.SonMenuInfo>() {
    data class SonMenuInfo(
        var busShareUrl: String = "",
        var busShopInfoVOList: List<SonMenuItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * Prices and profit amounts come as String values with separate unit strings, and isBest is
     * also a String. All default to empty. The entry is Serializable.
     */
    data class SonMenuItemInfo(
        var goodsName: String = "",
        var menuImg: String = "",
        var goodsAdv: String = "",
        var goodsUrl: String = "",
        var totalProfitAmtStr: String = "",
        var totalProfitAmtUnit: String = "",
        var goodsPriceDetailStr: String = "",
        var goodsPriceUnit: String = "",
        var busRgtProfitAmtStr: String = "",
        var busRgtProfitAmtUnit: String = "",
        var rgtLevel: String = "",
        var goodsDesc: String = "",
        var goodsPriceStr: String = "",
        var goodsPrice: String = "",
        var isBest: String = ""
    ) : Serializable
}
