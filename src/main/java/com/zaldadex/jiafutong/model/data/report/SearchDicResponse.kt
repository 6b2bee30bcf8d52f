/*
 * Models a response whose payload holds a code, a message and a list of dictionary entries that is
 * declared non-null and mutable.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class SearchDicResponse : BaseResponse<SearchDicResponse.SearchDicInfo>() {
    data class SearchDicInfo(
        val code: String?,
        val msg: String?,
        val sysDict: MutableList<SearchDicItemInfo>
    )
    /**
     * All fields are nullable Strings, including sort and parentId.
     */
    data class SearchDicItemInfo(
        val delFlag: String?,
        val description: String?,
        val label: String?,
        val sort: String?,
        val type: String?,
        val value: String?,
        val parentId: String?
    )
}
