/*
 * Reply type whose payload holds only a code and msg string, both empty by default.
 */
package com.zaldadex.jiafutong.model.data.report.individualMerchants

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CompanyAccessResponse : BaseResponse<CompanyAccessResponse.CompanyAccessResponseInfo>() {
    data class CompanyAccessResponseInfo(
        var code: String = "",
        var msg: String = ""
    )
}
