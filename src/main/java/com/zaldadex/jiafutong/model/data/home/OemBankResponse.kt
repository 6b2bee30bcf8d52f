/*
 * Models a response whose payload holds an account name and number, bank and openBank names, plus
 * a code and a message.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OemBankResponse : BaseResponse<OemBankResponse.OemBankInfo>() {
    data class OemBankInfo(
        var accountName: String = "",
        var accountNo: String = "",
        var bankName: String = "",
        var openBank: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
