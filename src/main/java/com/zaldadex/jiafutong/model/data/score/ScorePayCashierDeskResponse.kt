/*
 * Describes the reply that lists cashier entries for a score payment. Each ResultListItem has an
 * amount, payCode, payName, status and payPhotoURL, all strings that default to empty.
 */
package com.zaldadex.jiafutong.model.data.score

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ScorePayCashierDeskResponse : BaseResponse<ScorePayCashierDeskResponse.ScorePayCashierDeskInfo>() {
    data class ScorePayCashierDeskInfo(
        var resultList: List<ResultListItem> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )

    data class ResultListItem(
        var amount: String = "",
        var payCode: String = "",
        var payName: String = "",
        var status: String = "",
        var payPhotoURL: String = ""
    )
}
