/*
 * Payload returns a transaction id, a url and an open status string, together with a code and
 * message.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SprataModifyOfficeBindCardResponse : BaseResponse<SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo>() {
    data class SprataModifyOfficeBindCardInfo(
        var msg: String = "",
        var transId: String = "",
        var url: String = "",
        var openStatus: String = "",
        var code: String = ""
    )
}
