/*
 * Profile payload covering office name, mobile, master, father and real names, certificate number,
 * develop code, parent office name, and a list of channels.
 */
package com.zaldadex.jiafutong.model.data.mine

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeInfoResponse : BaseResponse<OfficeInfoResponse.OfficeInfo>() {
    /**
     * One entry per channel, pairing the channel code and name with a member level and member
     * name, all strings.
     */
    data class ChannelInfo(
        var channelCode: String = "",
        var mbrLevel: String = "",
        var mbrName: String = "",
        var channelName: String = ""
    )

    data class OfficeInfo(
        var channelList: List<ChannelInfo> = emptyList(),
        var officeName: String = "",
        var mobile: String = "",
        var masterName: String = "",
        var fatherName: String = "",
        var realName: String = "",
        var certNo: String = "",
        var developCode: String = "",
        var fatherOfficeName: String = "",
        var code: String = "",
        var msg: String = ""
    )
}
