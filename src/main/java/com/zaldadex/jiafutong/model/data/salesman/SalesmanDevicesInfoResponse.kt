/*
 * Models the reply listing salesman devices: BaseResponse wraps SalesmanDevicesInfo, which adds an
 * office code, office name, totalCount and totalPage to the list of DeviceInfo entries.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SalesmanDevicesInfoResponse :
    BaseResponse<SalesmanDevicesInfoResponse.SalesmanDevicesInfo>() {
    data class SalesmanDevicesInfo(
        val code: String,
        val deviceInfoVoList: List<DeviceInfo>,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val totalCount: Int,
        val totalPage: Int
    )

    /**
     * Per the field notes, sn keys the POS device, and merOpenDate keeps the merchant's opening
     * time as an unparsed String.
     */
    data class DeviceInfo(
        val modelType: String,//型号
        val productNo: String,
        val productType: String,
        val merOpenDate: String,//商户的开通时间
        val sn: String,//pos 设备的主键
        val uid: String
    )
}
