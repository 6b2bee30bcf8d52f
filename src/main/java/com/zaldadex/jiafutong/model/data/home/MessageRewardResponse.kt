/*
 * The outer class only scopes MessageRewardInfo: desc, date, amount, type and sn strings.
 */
package com.zaldadex.jiafutong.model.data.home

class MessageRewardResponse {
    data class MessageRewardInfo(
        var desc: String = "",
        var date: String = "",
        var amount: String = "",
        var type: String = "",
        var sn: String = ""
    )
}
