package com.zaldadex.jiafutong.model.data.pos

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MobilePosPayListResponse : BaseResponse<MobilePosPayListResponse.MobilePosPayInfo>() {
    data class MobilePosPayInfo(
        var code: String? = null,
        var msg: String? = null,
        var amount: String = "",
        var tradeFee: String = "",
        var settleAmount: String = "",
        var status: String = "",
        var updateDate: String = "",
        var orderCode: String = "",
        var payCardNo: String = "",
        var payBankCode: String = "",
        var payTime: String = ""
    )
}
