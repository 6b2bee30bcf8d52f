/*
 * Binds BaseResponse's payload to StatisticsForSalemanInfo, a record of merchant and order counts
 * and order amounts for today, the current week and the current month.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class StatisticsForSalemanResponse : BaseResponse<StatisticsForSalemanResponse.StatisticsForSalemanInfo>() {

    /**
     * Counts and amounts are held as non-null Strings, so callers must parse them before doing
     * arithmetic on them.
     */
    data class StatisticsForSalemanInfo(
        val code: String,
        val currMonthMerNum: String,
        val currMonthOrderAmt: String,
        val currMonthOrderNum: String,
        val currWeekOrderAmt: String,
        val currWeekOrderNum: String,
        val msg: String,
        val todayMerNum: String,
        val merNum: String,
        val todayOrderAmt: String,
        val todayOrderNum: String
    )

}
