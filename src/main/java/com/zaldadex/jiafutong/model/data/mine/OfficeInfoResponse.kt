package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeInfoResponse : BaseResponse<OfficeInfoResponse.OfficeInfo>() {
    data class ChannelInfo(
        var channelCode: String? = null,
        var mbrLevel: String = "",
        var mbrName: String = "",
        var channelName: String? = null
    )

    data class OfficeInfo(
        var channelList: List<ChannelInfo> = emptyList(),
        var officeName: String = "",
        var mobile: String? = null,
        var masterName: String = "",
        var fatherName: String = "",
        var realName: String? = null,
        var certNo: String = "",
        var developCode: String = "",
        var fatherOfficeName: String = "",
        var code: String? = null,
        var msg: String? = null
    )
}
