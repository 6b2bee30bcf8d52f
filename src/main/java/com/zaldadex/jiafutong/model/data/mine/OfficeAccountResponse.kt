package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeAccountResponse : BaseResponse<OfficeAccountResponse.OfficeAccountInfo>() {
    data class OfficeAccountInfo(
        var msg: String? = null,
        var totalAmount: String? = null,
        var earnAmount: String? = null,
        var notArrive: String? = null,
        var drawAmount: String? = null,
        var authStatus: String? = null,
        var singleLowest: String? = null,
        var useAmount: String? = null,
        var dayMaxAmount: String? = null,
        var dayMaxCnt: String? = null,
        var taxRate: String? = null,
        var servicePhone: String? = null,
        var drawFee: String? = null,
        var drawRate: String? = null,
        var singleMaxAmt: String? = null,
        var freezeAmount: String = "",
        var parentPhone: String? = null,
        var parentName: String = "",
        var points: String = "",
        var realName: String? = null,
        var officeName: String = "",
        var serviceTitle: String = "",
        var rgtLevel: String = "",
        var rgtName: String = "",
        var code: String? = null
    )
}
