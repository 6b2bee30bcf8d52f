/*
 * Models a response whose payload holds an orderCode and an mbrAmt string, plus code and message.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class BuyMemberOrderDetailResponse : BaseResponse<BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo>() {
    /**
     * The payload itself is Serializable, since all four fields are Strings.
     */
    data class BuyMemberOrderDetailInfo(
        var orderCode: String = "",
        var mbrAmt: String = "",
        var code: String = "",
        var msg: String = ""
    ) : Serializable
}
