/*
 * Models a response whose payload holds status, busiImgStatus, unionStatus and descUrl strings,
 * alongside code and message.
 */
package com.zaldadex.jiafutong.model.data.home.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerchantStatusResponse : BaseResponse<MerchantStatusResponse.MerchantStatusInfo>() {
    data class MerchantStatusInfo(
        var status: String = "",
        var busiImgStatus: String = "",
        var msg: String = "",
        var descUrl: String = "",
        var unionStatus: String = "",
        var code: String = ""
    )
}
