/*
 * Typed response whose BaseResponse payload holds a list of OfficeActive entries, along with
 * office identity and the totalCount and totalPage paging counts.
 */
package com.zaldadex.jiafutong.model.data.exercise

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PageOfficeParticipationActiveDetailResponse :
    BaseResponse<PageOfficeParticipationActiveDetailResponse.PageOfficeParticipationActiveDetailInfo>() {
    /**
     * One list entry; every field is a non-null String, the dates included, so no date parsing
     * happens here.
     */
    data class OfficeActive(
        val activeName: String,
        val activeReward: String,
        val activeDate: String,
        val busName: String,
        val createDate: String,
    )

    /**
     * isFaceAuth is kept as a String, not a Boolean.
     */
    data class PageOfficeParticipationActiveDetailInfo(
        val code: String,
        val isFaceAuth: String,
        val msg: String,
        val officeActiveList: List<OfficeActive>,
        val officeCode: String,
        val officeName: String,
        val totalCount: Int,
        val totalPage: Int,
    )
}
