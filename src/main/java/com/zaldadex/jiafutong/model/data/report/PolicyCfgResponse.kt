package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PolicyCfgResponse : BaseResponse<PolicyCfgResponse.PolicyCfgInfo>() {
    data class PolicyCfgInfo(
        var merPolicyCfgList: List<PolicyCfgItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class PolicyCfgItemInfo(
        var policyCode: String? = null,
        var policyName: String = "",
        var depositFlag: String? = null
    )
}
