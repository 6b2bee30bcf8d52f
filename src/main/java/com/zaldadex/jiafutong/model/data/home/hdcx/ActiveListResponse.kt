/*
 * Models a paged response listing activity entries with totalPage, code and message.
 */
package com.zaldadex.jiafutong.model.data.home.hdcx

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class ActiveListResponse : BaseResponse<ActiveListResponse.ActivateListInfo>() {
    /**
     * Every field is a nullable String defaulting to null. That includes beginDate and endDate,
     * which must be null-checked and parsed before any date comparison. The item is Serializable.
     */
    data class ActivateItemInfo(
        var activeCode: String? = null,
        var activeName: String? = null,
        var activeType: String? = null,
        var settleType: String? = null,
        var beginDate: String? = null,
        var endDate: String? = null,
        var remarks: String? = null,
        var img: String? = null,
        var productCode: String? = null
    ) : Serializable

    data class ActivateListInfo(
        var resultList: List<ActivateItemInfo> = emptyList(),
        var totalPage: Int = 0,
        var code: String = "",
        var msg: String = ""
    )
}
