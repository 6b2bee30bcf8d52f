/*
 * Returns a real name and a list of accounts, each holding aliAccount and accountNo strings,
 * alongside the code and message; the list field is spelled accountlList.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeAccountInfoResponse : BaseResponse<OfficeAccountInfoResponse.OfficeAccountInfo>() {
    data class OfficeAccountInfo(
        var accountlList: List<OfficeAccountItemInfo> = emptyList(),
        var realName: String = "",
        var msg: String = "",
        var code: String = ""
    )

    data class OfficeAccountItemInfo(
        var aliAccount: String = "",
        var accountNo: String = ""
    )
}
