/*
 * The outer class only scopes MessageShareInfo: desc, date, money, merchant and sn strings.
 */
package com.zaldadex.jiafutong.model.data.home

class MessageShareResponse {
    data class MessageShareInfo(
        var desc: String = "",
        var date: String = "",
        var money: String = "",
        var merchant: String = "",
        var sn: String = ""
    )
}
