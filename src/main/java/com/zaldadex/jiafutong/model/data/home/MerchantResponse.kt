/*
 * Models a paged response listing merchant entries with code, message and totalPage. Each entry
 * holds String details plus its own device list.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MerchantResponse : BaseResponse<MerchantResponse.MerchantInfo>() {
    data class MerchantInfo(
        var resultList: List<MerchantItemInfo> = emptyList(),
        var code: String = "",
        var totalPage: Int = 0,
        var msg: String = ""
    )

    data class MerchantItemInfo(
        var sunOfficeCode: String = "",
        var mbrName: String = "",
        var merType: String = "",
        var status: String = "",
        var merCodeHK: String = "",
        var realName: String = "",
        var mobile: String = "",
        var deviceList: List<DeviceListItem> = emptyList(),
        var developDate: String = "",
        var merCode: String = ""
    ) : Serializable

    /**
     * Devices are Serializable so that a MerchantItemInfo holding a list of them can itself be
     * serialized. Each device carries only a productSN.
     */
    data class DeviceListItem(
        var productSN: String = ""
    ) : Serializable
}
