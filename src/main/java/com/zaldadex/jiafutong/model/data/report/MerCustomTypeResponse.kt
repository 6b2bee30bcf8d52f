/*
 * Wraps merCustType, a list of Serializable code and name pairs, with code and message.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MerCustomTypeResponse : BaseResponse<MerCustomTypeResponse.MerCustomTypeInfo>() {
    data class MerCustomItemInfo(
        var customCode: String = "",
        var customName: String = ""
    ) : Serializable

    data class MerCustomTypeInfo(
        var merCustType: List<MerCustomItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )
}
