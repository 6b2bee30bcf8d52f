/*
 * Models a response whose payload carries a code, a message and a list of banner entries.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BannerMouldResponse : BaseResponse<BannerMouldResponse.BannerMouldInfo>() {
    /**
     * No field has a default, so all six arguments must be passed, though each may be null.
     */
    data class BannerInfo(
        var img: String?,
        var param: String?,
        var type: String?,
        var target: String?,
        var menuUid: String?,
        var busCode: String?
    )

    data class BannerMouldInfo(
        var code: String = "",
        var bannerList: List<BannerInfo> = emptyList(),
        var msg: String = ""
    )
}
