/*
 * The outer class only scopes a DynamicInfo that pairs a title with a list of
 * AppMenuInfoResponse.MenuInfo.
 */
package com.zaldadex.jiafutong.model.data.home

class DynamicResponse {
    data class DynamicInfo(
        var title: String = "",
        var apps: List<AppMenuInfoResponse.MenuInfo> = emptyList()
    )
}
