/*
 * Describes the reply that lists policy configurations, each with a code, a name and a depositFlag
 * string. The list is mutable, so callers may add or drop entries after parsing.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PolicyCfgResponse : BaseResponse<PolicyCfgResponse.PolicyCfgInfo>() {
    data class PolicyCfgInfo(
        var merPolicyCfgList: MutableList<PolicyCfgItemInfo> = mutableListOf(),
        var code: String = "",
        var msg: String = ""
    )

    data class PolicyCfgItemInfo(
        var policyCode: String = "",
        var policyName: String = "",
        var depositFlag: String = ""
    )
}
