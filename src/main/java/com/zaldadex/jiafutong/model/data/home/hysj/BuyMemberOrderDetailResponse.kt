package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BuyMemberOrderDetailResponse : BaseResponse<BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo>() {
    data class BuyMemberOrderDetailInfo(
        var orderCode: String = "",
        var mbrAmt: String = "",
        var code: String? = null,
        var msg: String? = null
    )
}
