/*
 * Models the response that turns a GPS position into an address, with province, city and county
 * code-name pairs plus a detail line.
 */
package com.zaldadex.jiafutong.model.data.verify

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class AddrByGpsResponse : BaseResponse<AddrByGpsResponse.AddrByGpsInfo>() {
    /**
     * Every property is a non-null val String, and the class is Serializable.
     */
    data class AddrByGpsInfo(
            val code: String,
            val msg: String,
            val provinceCode: String,
            val provinceName: String,
            val cityCode: String,
            val cityName: String,
            val countyCode: String,
            val countyName: String,
            val addrDetail: String
    ) : Serializable
}
