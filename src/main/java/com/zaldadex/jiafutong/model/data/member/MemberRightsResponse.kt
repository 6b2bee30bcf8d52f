package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MemberRightsResponse : BaseResponse<MemberRightsResponse.MemberRightsInfo>() {
    data class MemberRightsInfo(
        var code: String = "",
        var msg: String = "",
        var channelList: List<ChannelListItem> = emptyList()
    )

    data class RuleCostItemInfo(
        var costRuleName: String = "",
        var costValue: String = "",
        var unitType: String = ""
    )

    data class RuleLevelItemInfo(
        var cfgValue: String = "",
        var completed: String = "",
        var unitName: String = ""
    )

    data class ChannelListItem(
        var channelName: String = "",
        var channelCode: String = "",
        var mbrCode: String = "",
        var rgtRuleCostList: List<RuleCostItemInfo> = emptyList(),
        var rgtRuleLevelList: List<RuleLevelItemInfo> = emptyList()
    )
}
