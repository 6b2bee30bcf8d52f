/*
 * Models the reply to an online merchant template query, with BaseResponse wrapping a result code,
 * a message and a list of templates.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryOnlineMerchantTempListResponse : BaseResponse<QueryOnlineMerchantTempListResponse.QueryOnlineMerchantTempListInfo>(){
    data class QueryOnlineMerchantTempListInfo (
        val code: String,
        val msg: String,
        val onlineMerchantTempLists: List<OnlineMerchantTempLists>
        )

    /**
     * Each entry holds merchantTempUid, merchantTempName and merchantTempInfo as non-null Strings.
     */
    data class OnlineMerchantTempLists (

    val merchantTempInfo: String,
    val merchantTempName: String,
    val merchantTempUid: String
            )
}
