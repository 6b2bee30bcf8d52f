/*
 * The outer class has no members and only scopes ActivateInfo, a name, date and sn triple.
 */
package com.zaldadex.jiafutong.model.data.home

class ActivateResponse {
    data class ActivateInfo(
        var name: String = "",
        var date: String = "",
        var sn: String = ""
    )
}
