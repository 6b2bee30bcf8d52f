/*
 * The outer class only scopes BrandInfo, a title with an isCheck flag that starts false.
 */
package com.zaldadex.jiafutong.model.data.home.hbxq

class BrandResponse {
    data class BrandInfo(
        var title: String = "",
        var isCheck: Boolean = false
    )
}
