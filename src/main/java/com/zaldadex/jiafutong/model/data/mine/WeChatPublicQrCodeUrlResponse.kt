/*
 * Payload holds a url string for a QR code, plus a code and message.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class WeChatPublicQrCodeUrlResponse : BaseResponse<WeChatPublicQrCodeUrlResponse.WeChatPublicQrCodeUrlInfo>() {
    data class WeChatPublicQrCodeUrlInfo(
        var url: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
