/*
 * The update response carries a url string along with the message and code.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class UpdateSprataAccountResponse : BaseResponse<UpdateSprataAccountResponse.UpdateSprataAccountInfo>() {
    data class UpdateSprataAccountInfo(
        var msg: String = "",
        var url: String = "",
        var code: String = ""
    )
}
