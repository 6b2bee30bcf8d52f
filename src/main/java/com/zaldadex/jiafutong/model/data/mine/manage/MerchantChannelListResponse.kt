package com.zaldadex.jiafutong.model.data.mine.manage

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerchantChannelListResponse : BaseResponse<MerchantChannelListResponse.MerchantChannelListInfo>() {
    data class MerchantChannelItemInfo(
        var feeCostList: List<MerchantCostItemInfo> = emptyList(),
        var channelCode: String? = null,
        var channelName: String? = null,
        var payChannelStatus: String? = null,
        var failCause: String = ""
    )

    data class MerchantChannelListInfo(
        var settBankName: String = "",
        var settBankNbr: String = "",
        var merType: String = "",
        var channelList: List<MerchantChannelItemInfo> = emptyList(),
        var code: String? = null,
        var msg: String? = null
    )

    data class MerchantCostItemInfo(
        var feeRuleCast: FeeRuleCast? = null,
        var rateTran: String? = null,
        var rateWithdraw: String? = null,
        var rateTop: String? = null
    )

    data class FeeRuleCast(
        var ruleStr: String? = null,
        var unionType: String? = null,
        var unionSettleType: String? = null,
        var payBankName: String? = null,
        var payCardType: String? = null,
        var payAmoutStart: String? = null,
        var payAmoutEnd: String? = null,
        var isDefault: String = ""
    )
}
