/*
 * Lists the payment types under resultList with a code and message.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayTypeResponse : BaseResponse<PayTypeResponse.PayTypeInfo>() {
    data class PayTypeInfo(
        var resultList: List<PayTypeItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    /**
     * Each type carries amount, code, name, status and photo URL strings; isCheck starts false.
     */
    data class PayTypeItemInfo(
        var amount: String = "",
        var payCode: String = "",
        var payName: String = "",
        var status: String = "",
        var payPhotoURL: String = "",
        var isCheck: Boolean = false
    )
}
