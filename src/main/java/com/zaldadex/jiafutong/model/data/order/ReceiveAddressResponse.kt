/*
 * Paged list of receiving addresses, with totalPage as an Int defaulting to 0.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class ReceiveAddressResponse : BaseResponse<ReceiveAddressResponse.ReceiveAddressInfo>() {
    /**
     * Serializable address that pairs province, city and country names with matching code strings,
     * plus addrID, street address, status and contact name and phone.
     */
    data class AddressInfo(
        var addrID: String = "",
        var province: String = "",
        var city: String = "",
        var country: String = "",
        var addr: String = "",
        var status: String = "",
        var linkName: String = "",
        var linkPhone: String = "",
        var provinceCode: String = "",
        var cityCode: String = "",
        var countryCode: String = ""
    ) : Serializable

    data class ReceiveAddressInfo(
        var resultList: List<AddressInfo> = emptyList(),
        var msg: String = "",
        var code: String = "",
        var totalPage: Int = 0
    )
}
