/*
 * Models a response carrying a QR code URL and a list of background images, and every field is
 * declared non-null.
 */
package com.zaldadex.jiafutong.model.data.fixedcode

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryDefaultQrCodeResponse :
    BaseResponse<QueryDefaultQrCodeResponse.QueryDefaultQrCodeInfo>() {
    /**
    sort	背景图顺序	string (20)	是	1.2表示页面展示顺序，1暖心小筑，2暖心宝贝，3立即复制，4立即保存，5幸福小圈
    url	背景图地址	string (1024)	是
     */
    data class BackgroundUrlItem(
        var sort: String,
        var url: String
    )

    /**
     * backgroundUrlList is not ordered here; the display order comes from each item's sort string.
     */
    data class QueryDefaultQrCodeInfo(
        var backgroundUrlList: List<BackgroundUrlItem>,
        var qrCodeUrl: String,
        var code: String,
        var msg: String
    )
}
