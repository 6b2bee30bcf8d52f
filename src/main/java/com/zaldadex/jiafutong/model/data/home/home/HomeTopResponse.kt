/*
 * The outer class only scopes HomeTopInfo, a name with an Int src defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.home.home

class HomeTopResponse {
    data class HomeTopInfo(
        var name: String = "",
        var src: Int = 0
    )
}
