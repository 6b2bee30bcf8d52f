package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ReceiveAddressResponse : BaseResponse<ReceiveAddressResponse.ReceiveAddressInfo>() {
    data class AddressInfo(
        var addrID: String = "",
        var province: String = "",
        var city: String = "",
        var country: String = "",
        var addr: String = "",
        var status: String = "",
        var linkName: String = "",
        var linkPhone: String? = null,
        var provinceCode: String? = null,
        var cityCode: String? = null,
        var countryCode: String? = null
    )

    data class ReceiveAddressInfo(
        var resultList: List<AddressInfo> = emptyList(),
        var msg: String? = null,
        var code: String? = null,
        var totalPage: Int = 0
    )
}
