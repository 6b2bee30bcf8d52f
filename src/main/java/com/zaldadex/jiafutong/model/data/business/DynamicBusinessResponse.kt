/*
 * Plain holder of DynamicBusinessInfo, a title with home menu entries; it extends no BaseResponse.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

class DynamicBusinessResponse {
    data class DynamicBusinessInfo(
        var title: String = "",
        var apps: List<HomePageAppMenuInfoResponse.HomePageMenuInfo> = emptyList()
    )
}
