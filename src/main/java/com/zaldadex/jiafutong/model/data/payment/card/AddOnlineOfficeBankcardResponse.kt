/*
 * Payload class, here named QueryOnlineOfficeBankcardInfo, holds only a message and a code.
 */
package com.zaldadex.jiafutong.model.data.payment.card

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class AddOnlineOfficeBankcardResponse : BaseResponse<AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo>() {
    data class QueryOnlineOfficeBankcardInfo(
        var msg: String = "",
        var code: String = ""
    )
}
