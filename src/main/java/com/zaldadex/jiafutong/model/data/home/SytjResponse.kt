/*
 * The outer class only scopes SytjInfo: a title and three amount strings.
 */
package com.zaldadex.jiafutong.model.data.home

class SytjResponse {
    data class SytjInfo(
        var title: String = "",
        var amount: String = "",
        var amount2: String = "",
        var amount3: String = ""
    )
}
