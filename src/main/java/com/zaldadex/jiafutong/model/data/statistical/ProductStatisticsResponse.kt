/*
 * Reply that carries product figures for self, son and team as strings, each defaulting to empty,
 * with the usual code and msg.
 */
package com.zaldadex.jiafutong.model.data.statistical

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ProductStatisticsResponse : BaseResponse<ProductStatisticsResponse.ProductStatisticsInfo>() {
    data class ProductStatisticsInfo(
        var mySelfProduct: String = "",
        var sonProduct: String = "",
        var teamProduct: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
