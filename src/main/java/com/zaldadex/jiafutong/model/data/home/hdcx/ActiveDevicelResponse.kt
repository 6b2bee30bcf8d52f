/*
 * Models a paged response listing devices, each with productSN, productName and activeDate, plus
 * code, message and totalPage.
 */
package com.zaldadex.jiafutong.model.data.home.hdcx

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveDevicelResponse : BaseResponse<ActiveDevicelResponse.ActivateDeviceInfo>() {
    data class ActivateDeviceInfo(
        var resultList: List<DeviceInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class DeviceInfo(
        var productSN: String = "",
        var productName: String = "",
        var activeDate: String = ""
    )
}
