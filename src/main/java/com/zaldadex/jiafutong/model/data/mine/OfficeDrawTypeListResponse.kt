/*
 * Lists the withdrawal types. Each entry has a name, type, icon URL, account and bank details, a
 * selection flag and a status.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeDrawTypeListResponse : BaseResponse<OfficeDrawTypeListResponse.OfficeDrawTypeListInfo>() {
    /**
     * status is the only nullable field here and defaults to null, not an empty string; isSelect
     * starts as false.
     */
    data class OfficeDrawTypeItemInfo(
        var name: String = "",
        var isSelect: Boolean = false,
        var type: String = "",
        var iconUrl: String = "",
        var accountNo: String = "",
        var bankName: String = "",
        var realName: String = "",
        var status: String? = null
    )

    data class OfficeDrawTypeListInfo(
        var resultList: List<OfficeDrawTypeItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )
}
