/*
 * Binds BaseResponse to AccountIsHaveInfo, a Serializable payload of code, message and an isHave
 * flag string.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

import java.io.Serializable

class AccountIsHaveResponse: BaseResponse<AccountIsHaveResponse.AccountIsHaveInfo>(){

    data class AccountIsHaveInfo(
            val code: String,
            val msg: String,
            val isHave: String?
    ): Serializable


}
