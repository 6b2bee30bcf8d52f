/*
 * The outer class only scopes MessageSysInfo: a desc, a date and a content string.
 */
package com.zaldadex.jiafutong.model.data.home

class MessageSysResponse {
    data class MessageSysInfo(
        var desc: String = "",
        var date: String = "",
        var content: String = ""
    )
}
