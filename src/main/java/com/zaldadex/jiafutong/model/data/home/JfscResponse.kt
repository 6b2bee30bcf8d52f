/*
 * The outer class only scopes JfscInfo: an image, a title and three Boolean flags, all false by
 * default.
 */
package com.zaldadex.jiafutong.model.data.home

class JfscResponse {
    data class JfscInfo(
        var img: String = "",
        var title: String = "",
        var level: Boolean = false,
        var level2: Boolean = false,
        var level3: Boolean = false
    )
}
