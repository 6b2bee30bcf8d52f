/*
 * Describes a paged notice-list reply: the base response carries a QueryCltNoticeMagListInfo
 * holding its own code and message, page and item totals, and the list of notice entries.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class QueryCltNoticeMagListResponse :
    BaseResponse<QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo>() {

    /**
     * Only code and msg are nullable here; the totals and the list are declared non-null.
     */
    data class QueryCltNoticeMagListInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val cltNoticeMagLists: List<NoticeMagListItemInfo>,
    )

    /**
     * Every field is a mutable string defaulting to empty, so an entry can be built with no
     * arguments; being Serializable lets it be passed whole.
     */
    data class NoticeMagListItemInfo(
        var buttonName: String = "",
        var imgUrl: String = "",
        var innerLinkAddress: String = "",
        var isShow: String = "",
        var noticeType: String = "",
        var ntsCont: String = "",
        var ntsName: String = "",
        var sort: String = "",
        var upDate: String = "",
        var busFlag: String = "",
        var menuName: String = "",
        var menuUid: String = "",
    ) : Serializable

}
