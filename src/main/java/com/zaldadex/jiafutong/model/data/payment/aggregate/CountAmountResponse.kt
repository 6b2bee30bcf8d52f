package com.zaldadex.jiafutong.model.data.payment.aggregate

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CountAmountResponse : BaseResponse<CountAmountResponse.CountAmountInfo>() {
    data class CountAmountInfo(
        var code: String? = null,
        var msg: String? = null
    )
}
