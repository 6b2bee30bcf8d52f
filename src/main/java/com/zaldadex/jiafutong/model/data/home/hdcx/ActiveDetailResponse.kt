/*
 * Models a response whose payload holds activeCode, activeType, code, message and a list of detail
 * entries.
 */
package com.zaldadex.jiafutong.model.data.home.hdcx

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveDetailResponse : BaseResponse<ActiveDetailResponse.ActivateDetailInfo>() {
    data class ActivateDetailInfo(
        var resultList: List<DetailInfo> = emptyList(),
        var activeCode: String = "",
        var activeType: String = "",
        var code: String = "",
        var msg: String = ""
    )

    /**
     * Each entry holds a busName and two separate lists of strings, both empty by default.
     */
    data class DetailInfo(
        var busName: String = "",
        var activeListdetailURL: List<String> = emptyList(),
        var activeListURL: List<String> = emptyList()
    )
}
