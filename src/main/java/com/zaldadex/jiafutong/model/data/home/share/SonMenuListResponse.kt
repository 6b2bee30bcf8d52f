package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SonMenuListResponse : BaseResponse<SonMenuListResponse.SonMenuInfo>() {
    data class SonMenuInfo(
        var apps: List<SonMenuItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class SonMenuItemInfo(
        var menuImg: String? = null,
        var menuName: String = "",
        var title: String = ""
    )
}
