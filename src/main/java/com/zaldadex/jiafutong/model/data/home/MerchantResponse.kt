package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerchantResponse : BaseResponse<MerchantResponse.MerchantInfo>() {
    data class MerchantInfo(
        var resultList: List<MerchantItemInfo> = emptyList(),
        var code: String? = null,
        var totalPage: Int = 0,
        var msg: String? = null
    )

    data class MerchantItemInfo(
        var sunOfficeCode: String = "",
        var mbrName: String = "",
        var merType: String = "",
        var status: String = "",
        var merCodeHK: String = "",
        var realName: String = "",
        var mobile: String? = null,
        var deviceList: List<DeviceListItem> = emptyList(),
        var developDate: String = "",
        var merCode: String = ""
    )

    data class DeviceListItem(
        var productSN: String = ""
    )
}
