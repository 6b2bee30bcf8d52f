/*
 * Models a paged response whose payload holds code, message, totalPage and a list of menu entries
 * under apps.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SonMenuListResponse : BaseResponse<SonMenuListResponse.SonMenuInfo>() {
    data class SonMenuInfo(
        var apps: List<SonMenuItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    /**
     * Each entry holds five Strings: busCode, typeCode, menuImg, menuName and title.
     */
    data class SonMenuItemInfo(
        var busCode: String = "",
        var typeCode: String = "",
        var menuImg: String = "",
        var menuName: String = "",
        var title: String = ""
    )
}
