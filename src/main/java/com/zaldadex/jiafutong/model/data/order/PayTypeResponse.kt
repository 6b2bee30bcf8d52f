package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayTypeResponse : BaseResponse<PayTypeResponse.PayTypeInfo>() {
    data class PayTypeInfo(
        var resultList: List<PayTypeItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class PayTypeItemInfo(
        var amount: String? = null,
        var payCode: String? = null,
        var payName: String? = null,
        var status: String? = null,
        var payPhotoURL: String? = null,
        var isCheck: Boolean = false
    )
}
