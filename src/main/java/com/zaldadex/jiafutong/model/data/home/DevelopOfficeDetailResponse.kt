/*
 * Models a paged response listing sub-office entries, each with codes, contact numbers, a date, a
 * name and a status pair.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class DevelopOfficeDetailResponse : BaseResponse<DevelopOfficeDetailResponse.DevelopOfficeDetailInfo>() {
    data class DevelopDetailItemInfo(
        var sonOfficeCode: String = "",
        var sonOfficeName: String = "",
        var masterName: String = "",
        var mobile: String = "",
        var phone: String = "",
        var developDate: String = "",
        var rgtName: String = "",
        var officeBusStatusValue: String = "",
        var officeBusStatus: String = ""
    ) : Serializable

    /**
     * Both totalCount and totalPage are carried, and both default to 0 when absent. Each list item
     * is Serializable and holds only Strings.
     */
    data class DevelopOfficeDetailInfo(
        var resultList: List<DevelopDetailItemInfo> = emptyList(),
        var totalCount: Int = 0,
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )
}
