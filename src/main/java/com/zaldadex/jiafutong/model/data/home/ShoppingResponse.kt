/*
 * Models a response whose payload holds a code, a message and a list of shopping entries.
 */
package com.zaldadex.jiafutong.model.data.home

import java.io.Serializable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ShoppingResponse : BaseResponse<ShoppingResponse.ShoppingInfo>() {
    data class ShoppingInfo(
        var code: String = "",
        var msg: String = "",
        var resultList: List<ShoppingItemInfo> = emptyList()
    )

    /**
     * All nineteen fields are nullable Strings defaulting to null, including the counts and
     * amounts. Callers must both null-check and parse values such as buyCnt, unitAmt or buyMinCnt
     * before comparing them. The entry is Serializable.
     */
    data class ShoppingItemInfo(
        var cartOrderCode: String? = null,
        var channelCode: String? = null,
        var channelName: String? = null,
        var productCode: String? = null,
        var productName: String? = null,
        var productType: String? = null,
        var productNO: String? = null,
        var unitAmt: String? = null,
        var unitType: String? = null,
        var buyCnt: String? = null,
        var totalAmt: String? = null,
        var addTimes: String? = null,
        var updateTimes: String? = null,
        var productListURL: String? = null,
        var buyMinCnt: String? = null,
        var buyMaxCnt: String? = null,
        var productLeftCnt: String? = null,
        var productSaleCnt: String? = null,
        var productDesc: String? = null
    ) : Serializable
}
