/*
 * Response whose data is one page of BrandItemInfo entries, each a channelCode and channelName,
 * plus totalPage, code and msg, all defaulting to empty or 0.
 */
package com.zaldadex.jiafutong.model.data.business

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BrandInfoResponse : BaseResponse<BrandInfoResponse.BrandInfo>() {
    data class BrandInfo(
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = "",
        var resultList: List<BrandItemInfo> = emptyList()
    )

    data class BrandItemInfo(
        var channelCode: String = "",
        var channelName: String = ""
    )
}
