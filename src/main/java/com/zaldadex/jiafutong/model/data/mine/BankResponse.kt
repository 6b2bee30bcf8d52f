/*
 * Binds BaseResponse to BankInfo, which holds a list of BankItemInfo entries alongside single
 * bankCode, bankName and bankCardType fields.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BankResponse : BaseResponse<BankResponse.BankInfo>() {


    data class BankInfo(
            val code: String?,
            val msg: String?,
            val resultList: List<BankItemInfo>,
            val bankCode: String?,
            val bankName: String?,
            val bankCardType: String?
    )

    data class BankItemInfo(
            val bankCode: String?,
            val bankName: String?,
            val bankLevel: String?
    )
}
