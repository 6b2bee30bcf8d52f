/*
 * Models a response whose payload holds a code, a message and a list of channels. Each channel
 * holds its own list of member-level entries.
 */
package com.zaldadex.jiafutong.model.data.home.hysj

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MemberInfoResponse : BaseResponse<MemberInfoResponse.MemberInfo>() {
    /**
     * The channel is Serializable, so its mbrList elements must be too, which MbrListItem is.
     */
    data class MemberChannelInfo(
        var channelCode: String = "",
        var channelName: String = "",
        var mbrList: List<MbrListItem> = emptyList()
    ) : Serializable

    data class MemberInfo(
        var channelList: List<MemberChannelInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    /**
     * The rates, counts and levels are all Strings defaulting to empty. Compare or compute with
     * them only after parsing.
     */
    data class MbrListItem(
        var backImg: String = "",
        var detailImg: String = "",
        var mbrCode: String = "",
        var mbrType: String = "",
        var leftProfRate: String = "",
        var cardProfRate: String = "",
        var qrProfRate: String = "",
        var buyMbrProf: String = "",
        var mbrLevel: String = "",
        var mbrName: String = "",
        var sonOfficeCnt: String = "",
        var status: String = "",
        var shopDiscount: String = ""
    ) : Serializable
}
