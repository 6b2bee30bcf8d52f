/*
 * Models member-rights data as a BaseResponse whose payload holds a code, a message and a list of
 * channels. Each channel carries a member code and two nested lists: one of cost rules and one of
 * level rules.
 */
package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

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
    ) : Serializable

    data class RuleLevelItemInfo(
        var cfgValue: String = "",
        var completed: String = "",
        var unitName: String = ""
    ) : Serializable

    /**
     * Serializable together with both rule item types, so a channel and its rule items can go
     * through Java serialization; the outer MemberRightsInfo is not Serializable.
     */
    data class ChannelListItem(
        var channelName: String = "",
        var channelCode: String = "",
        var mbrCode: String = "",
        var rgtRuleCostList: List<RuleCostItemInfo> = emptyList(),
        var rgtRuleLevelList: List<RuleLevelItemInfo> = emptyList()
    ) : Serializable
}
