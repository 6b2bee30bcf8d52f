/*
 * Models a single-product response whose payload sits flat beside code and message rather than
 * inside a list.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SpxqResponse : BaseResponse<SpxqResponse.SpxqInfo>() {
    /**
     * Prices, counts and limits are Strings defaulting to empty, so they need parsing before use.
     * photodatail and photoList are separate lists of strings, each empty by default.
     */
    data class SpxqInfo(
        var code: String = "",
        var msg: String = "",
        var channelName: String = "",
        var productNO: String = "",
        var productName: String = "",
        var unitAmt: String = "",
        var marketAmt: String = "",
        var productDesc: String = "",
        var photodatail: List<String> = emptyList(),
        var discountAmt: String = "",
        var productLeftCnt: String = "",
        var photoList: List<String> = emptyList(),
        var buyMinCnt: String = "",
        var buyMaxCnt: String = "",
        var channelCode: String = "",
        var productCode: String = "",
        var productType: String = "",
        var unitType: String = "",
        var productSaleCnt: String = ""
    )
}
