/*
 * The response payload AppMenuInfo carries only code and msg. MenuInfo is a separate nested menu
 * entry, with an image resource id and URLs, that other types reuse.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AppMenuInfoResponse : BaseResponse<AppMenuInfoResponse.AppMenuInfo>() {
    data class AppMenuInfo(
        var code: String = "",
        var msg: String = ""
    )

    data class MenuInfo(
        var name: String = "",
        var imgId: Int = 0,
        var funFlag: String = "",
        var groupCode: String = "",
        var funUrl: String = "",
        var menuImg: String = ""
    )
}
