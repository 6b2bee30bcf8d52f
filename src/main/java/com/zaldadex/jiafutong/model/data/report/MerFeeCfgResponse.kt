/*
 * Wraps merFeeCfg, a list of entries each pairing a profitType with a rateCode string.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerFeeCfgResponse : BaseResponse<MerFeeCfgResponse.MerFeeCfgInfo>() {
    data class MerFeeCfgInfo(
        var merFeeCfg: List<MerFeeCfgItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class MerFeeCfgItemInfo(
        var profitType: String = "",
        var rateCode: String = ""
    )
}
