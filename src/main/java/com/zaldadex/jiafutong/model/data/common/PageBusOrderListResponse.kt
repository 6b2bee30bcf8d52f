/*
 * Models a paged response whose payload holds a code, a message, a totalPage count and a plain
 * list of strings. It is distinct from the type of the same name nested in
 * BusOrderMenuListResponse.
 */
package com.zaldadex.jiafutong.model.data.common

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PageBusOrderListResponse : BaseResponse<PageBusOrderListResponse.PageBusOrderListInfo>() {
    data class PageBusOrderListInfo(
        var code: String = "",
        var msg: String = "",
        var resultList: List<String> = emptyList(),
        var totalPage: Int = 0
    )
}
