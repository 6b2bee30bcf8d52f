/*
 * Flat, Serializable snapshot of one account: balances, withdrawal limits and fees, tax rate,
 * service and parent contacts, points and rights level. Every field is a String defaulting to
 * empty.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class OfficeAccountResponse : BaseResponse<OfficeAccountResponse.OfficeAccountInfo>() {
    data class OfficeAccountInfo(
        var msg: String = "",
        var totalAmount: String = "",
        var earnAmount: String = "",
        var notArrive: String = "",
        var drawAmount: String = "",
        var authStatus: String = "",
        var singleLowest: String = "",
        var useAmount: String = "",
        var dayMaxAmount: String = "",
        var dayMaxCnt: String = "",
        var taxRate: String = "",
        var servicePhone: String = "",
        var drawFee: String = "",
        var drawRate: String = "",
        var singleMaxAmt: String = "",
        var freezeAmount: String = "",
        var parentPhone: String = "",
        var parentName: String = "",
        var points: String = "",
        var realName: String = "",
        var officeName: String = "",
        var serviceTitle: String = "",
        var rgtLevel: String = "",
        var rgtName: String = "",
        var code: String = ""
    ) : Serializable
}
