/*
 * Models a response whose payload holds payPasswdStatus, passwdFlag, checkAmount, code and
 * message, all Strings defaulting to empty.
 */
package com.zaldadex.jiafutong.model.data.home.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class HomePayPasswdQuery : BaseResponse<HomePayPasswdQuery.HomePayPasswdQueryItem>() {
    data class HomePayPasswdQueryItem(
        var payPasswdStatus: String = "",
        var passwdFlag: String = "",
        var checkAmount: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
