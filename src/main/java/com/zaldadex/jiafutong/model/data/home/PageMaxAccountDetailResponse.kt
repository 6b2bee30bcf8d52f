/*
 * Models the paged account-detail reply. BaseResponse carries PageMaxAccountDetailInfo, which
 * holds the office code and name, page and row totals, and the Result rows.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PageMaxAccountDetailResponse : BaseResponse<PageMaxAccountDetailResponse.PageMaxAccountDetailInfo>() {
    data class PageMaxAccountDetailInfo(
        val code: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val resultList: List<Result>,
        val totalPage: Int,
        val totalCount: Int

    )

    /**
     * Each row keeps actualAmt as a String next to phone and showStr.
     */
    data class Result(
        val actualAmt: String,
        val phone: String,
        val showStr: String
    )
}
