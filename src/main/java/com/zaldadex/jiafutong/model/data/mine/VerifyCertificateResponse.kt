/*
 * Carries a verifyStatus string with the code and message, each empty by default.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class VerifyCertificateResponse : BaseResponse<VerifyCertificateResponse.VerifyCertificateInfo>() {
    data class VerifyCertificateInfo(
        var code: String = "",
        var msg: String = "",
        var verifyStatus: String = ""
    )
}
