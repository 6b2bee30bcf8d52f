package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberRightsResponse : BaseResponse<MemberRightsResponse.MemberRightsInfo>() {
    data class MemberRightsInfo(
        var code: String? = null,
        var msg: String? = null,
        var channelList: List<ChannelListItem> = emptyList()
    )

    data class RuleCostItemInfo(
        var costRuleName: String = "",
        var costValue: String = "",
        var unitType: String = ""
    )

    data class RuleLevelItemInfo(
        var cfgValue: String? = null,
        var completed: String? = null,
        var unitName: String? = null
    )

    data class ChannelListItem(
        var channelName: String? = null
    )
}
