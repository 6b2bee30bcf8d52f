package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * Registration response with the office and mobile of the new account.
 */
class RegisterResponse : BaseResponse<RegisterResponse.RegisterInfo>() {
    /**
     * Unlike the other responses, every field is a non-null String.
     */
    data class RegisterInfo(val code:String,val msg:String,val officeCode:String,val officeName:String,val mobile:String,val status:String)
}
