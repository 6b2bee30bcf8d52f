/*
 * Models a paged device-list response: the nested DevicesInfo is BaseResponse's type argument and
 * holds one page of device entries plus totals.
 */
package com.zaldadex.jiafutong.model.data.fixedcode

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class DevicesInfoResponse : BaseResponse<DevicesInfoResponse.DevicesInfo>() {

    /**
     * totalCount and totalPage are separate Ints that are not checked against the list size, and
     * merCode is the only nullable device field.
     */
    data class DevicesInfo(
        val code: String,
        val fixedCodeDeviceInfo: MutableList<FixedCodeDeviceInfo> ,
        val msg: String,
        val totalCount: Int,
        val totalPage: Int
    )

    /**
     * 设备信息
     */
    data class FixedCodeDeviceInfo(
        val modelType: String,//产品规格型号
        val productNo: String,//产品编码
        val productType: String,//产品类型
        val merOpenDate: String,//开通静态码的时间
        val merCode: String?,//激活商户编号
        val sn: String,//设备序列号
        val uid: String//设备别名

    )
}
