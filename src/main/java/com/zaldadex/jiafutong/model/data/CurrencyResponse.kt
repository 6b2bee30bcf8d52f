/*
 * Response whose data is just a code and msg pair, both defaulting to empty strings.
 */
package com.zaldadex.jiafutong.model.data

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CurrencyResponse : BaseResponse<CurrencyResponse.CurrencyInfo>() {
    data class CurrencyInfo(
        var code: String = "",
        var msg: String = ""
    )
}
