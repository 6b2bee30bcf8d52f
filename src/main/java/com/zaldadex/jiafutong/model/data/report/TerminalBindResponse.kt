/*
 * Models a response whose payload holds a code, a message and a nullable list of MerFeeCfgItemInfo
 * entries.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class TerminalBindResponse : BaseResponse<TerminalBindResponse.TerminalBindInfo>() {
    data class TerminalBindInfo(
        val code: String?,
        val msg: String?,
        val merFeeCfg: List<MerFeeCfgItemInfo>?
    )
    /**
     * Each entry's three fields are nullable Strings.
     */
    data class MerFeeCfgItemInfo(
        val productType: String?,
        val profitType: String?,
        val rateCode: String?
    )
}
