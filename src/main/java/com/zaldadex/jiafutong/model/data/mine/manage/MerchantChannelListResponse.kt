/*
 * Lists a merchant's channels together with the settlement bank name and number and the merchant
 * type. Each channel carries its status, a failure cause and a list of fee costs. Each fee cost
 * pairs transaction, withdrawal and top rates with one FeeRuleCast describing card, bank and
 * amount range.
 */
package com.zaldadex.jiafutong.model.data.mine.manage

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MerchantChannelListResponse : BaseResponse<MerchantChannelListResponse.MerchantChannelListInfo>() {
    data class MerchantChannelItemInfo(
        var feeCostList: List<MerchantCostItemInfo> = emptyList(),
        var channelCode: String = "",
        var channelName: String = "",
        var payChannelStatus: String = "",
        var failCause: String = ""
    ) : Serializable

    /**
     * Not Serializable, although every nested item type is.
     */
    data class MerchantChannelListInfo(
        var settBankName: String = "",
        var settBankNbr: String = "",
        var merType: String = "",
        var channelList: List<MerchantChannelItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    /**
     * feeRuleCast defaults to a new FeeRuleCast with empty strings rather than null, so it can be
     * read without a null check.
     */
    data class MerchantCostItemInfo(
        var feeRuleCast: FeeRuleCast = FeeRuleCast(),
        var rateTran: String = "",
        var rateWithdraw: String = "",
        var rateTop: String = ""
    ) : Serializable

    /**
     * payAmoutStart and payAmoutEnd bound an amount range as strings, and isDefault is a String
     * rather than a Boolean.
     */
    data class FeeRuleCast(
        var ruleStr: String = "",
        var unionType: String = "",
        var unionSettleType: String = "",
        var payBankName: String = "",
        var payCardType: String = "",
        var payAmoutStart: String = "",
        var payAmoutEnd: String = "",
        var isDefault: String = ""
    ) : Serializable
}
