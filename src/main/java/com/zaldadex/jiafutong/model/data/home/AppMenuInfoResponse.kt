package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AppMenuInfoResponse : BaseResponse<AppMenuInfoResponse.MenuInfo>() {
    data class MenuInfo(
        var code: String? = null,
        var msg: String? = null,
        var name: String = "",
        var imgId: String = "",
        var funFlag: String = "",
        var groupCode: String = "",
        var funUrl: String = "",
        var menuImg: String? = null
    )
}
