/*
 * Reply that carries four figures as strings: earnAmount, teamTradeAmount, directServiceAmount and
 * teamServiceAmount, next to code and msg. Any arithmetic on these figures must parse them first.
 */
package com.zaldadex.jiafutong.model.data.serviceProvider

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StatisticsForServiceOfficeResponse : BaseResponse<StatisticsForServiceOfficeResponse.StatisForServiceInfo>() {
    data class StatisForServiceInfo(
        var earnAmount: String = "",
        var teamTradeAmount: String = "",
        var directServiceAmount: String = "",
        var teamServiceAmount: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
