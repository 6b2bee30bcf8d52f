/*
 * The outer class only scopes MessageCashInfo, whose amounts and status are all Strings that
 * default to empty.
 */
package com.zaldadex.jiafutong.model.data.home

class MessageCashResponse {
    data class MessageCashInfo(
        var desc: String = "",
        var date: String = "",
        var cashAmount: String = "",
        var receivedAmount: String = "",
        var status: String = ""
    )
}
