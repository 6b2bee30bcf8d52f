/*
 * Its payload, named QueryOnlineOfficeBankcardInfo, carries just a code and a message string.
 */
package com.zaldadex.jiafutong.model.data.payment.card

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DelOnlineOfficeBankcardResponse : BaseResponse<DelOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo>() {
    data class QueryOnlineOfficeBankcardInfo(
        var code: String = "",
        var msg: String = ""
    )
}
