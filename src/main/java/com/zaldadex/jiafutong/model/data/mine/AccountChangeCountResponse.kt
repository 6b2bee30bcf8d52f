/*
 * Binds BaseResponse to AccountChangeCountInfo, a payload of status code, message, expend and
 * revenue values, and a month list.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AccountChangeCountResponse : BaseResponse<AccountChangeCountResponse.AccountChangeCountInfo>() {

    /**
     * Every field is declared non-null, and all fields except monthList are Strings.
     */
    data class AccountChangeCountInfo(
            val code: String,
            val msg: String,
            val expend: String,
            val isFaceAuth: String,
            val monthList: List<String>,
            val revenue: String
    )

}
