/*
 * Binds BaseResponse to BindAliPayInfo, a payload of nullable code, msg and officeCode strings.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BindAliPayResponse : BaseResponse<BindAliPayResponse.BindAliPayInfo>() {

    data class BindAliPayInfo(
            val code: String?,
            val msg: String?,
            val officeCode: String?
    )
}
