/*
 * Models a response whose payload holds code, message and a list of ranking entries.
 */
package com.zaldadex.jiafutong.model.data.home.ranking

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ActiveRankingResponse : BaseResponse<ActiveRankingResponse.ActiveRankingInfo>() {
    data class ActiveRankingInfo(
        var ranks: List<RanksItem> = emptyList(),
        var msg: String = "",
        var code: String = ""
    )

    /**
     * rank, amount, number and oneself are Strings, so ordering by them as text can differ from
     * numeric order.
     */
    data class RanksItem(
        var oneself: String = "",
        var name: String = "",
        var amount: String = "",
        var rank: String = "",
        var rankIng: String = "",
        var number: String = ""
    )
}
