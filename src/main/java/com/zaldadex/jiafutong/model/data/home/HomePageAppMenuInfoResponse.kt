/*
 * Models a response whose payload holds a code, a message and a list of home-page menu entries.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class HomePageAppMenuInfoResponse : BaseResponse<HomePageAppMenuInfoResponse.HomePageAppMenuInfo>() {
    data class HomePageAppMenuInfo(
        var apps: List<HomePageMenuInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    /**
     * Every String field is nullable and defaults to null, so readers must handle missing values.
     * localId is a non-null Int defaulting to 0. The entry is Serializable.
     */
    data class HomePageMenuInfo(
        var uid: String? = null,
        var menuImg: String? = null,
        var busFlag: String? = null,
        var busCode: String? = null,
        var clientType: String? = null,
        var shareFlag: String? = null,
        var menuName: String? = null,
        var sort: String? = null,
        var buttonUrl: String? = null,
        var orderMenuName: String? = null,
        var localId: Int = 0,
        var busType: String? = null
    ) : Serializable
}
