/*
 * Models a reply that lists merchants. OfficeRgtBusInfo is the BaseResponse payload and holds
 * BusInfoListItem entries, each with a code and a name.
 */
package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class OfficeRgtBusListResponse : BaseResponse<OfficeRgtBusListResponse.OfficeRgtBusInfo>() {

    /**
     * busInfoList is non-nullable, while the other fields may be null.
     */
    data class OfficeRgtBusInfo (
        val code: String?, //返回值
        val msg: String?, //返回值信息描述
        val busInfoList: List<BusInfoListItem> //商家列表
    ) :Serializable

    data class BusInfoListItem (
        val busCode: String?, //商家编码
        val busName: String? //商家名称
    ) :Serializable
}
