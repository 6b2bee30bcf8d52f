/*
 * The outer class only scopes a DynamicInfo pairing a title with HomePageMenuInfo entries; it is
 * unrelated to DynamicResponse.DynamicInfo.
 */
package com.zaldadex.jiafutong.model.data.home

class HomePageDynamicResponse {
    data class DynamicInfo(
        var title: String = "",
        var apps: List<HomePageAppMenuInfoResponse.HomePageMenuInfo> = emptyList()
    )
}
