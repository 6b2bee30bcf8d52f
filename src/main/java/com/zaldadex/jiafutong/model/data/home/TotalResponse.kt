/*
 * The outer class only scopes TotalInfo: title, type, amount, reward, date and day strings.
 */
package com.zaldadex.jiafutong.model.data.home

class TotalResponse {
    data class TotalInfo(
        var title: String = "",
        var type: String = "",
        var amount: String = "",
        var reward: String = "",
        var date: String = "",
        var day: String = ""
    )
}
