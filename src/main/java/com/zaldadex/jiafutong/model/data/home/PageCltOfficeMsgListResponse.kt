/*
 * Models the paged office-message list reply. BaseResponse is parameterized with
 * PageCltOfficeMsgListInfo, which pairs the reply's own code and msg with page and item totals and
 * the list of message items.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class PageCltOfficeMsgListResponse : BaseResponse<PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo>() {
    data class PageCltOfficeMsgListInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val cltOfficeMsgList: List<PageCltOfficeMsgListItemInfo>
    )

    /**
     * Only the items implement java.io.Serializable, and every item field, flags such as
     * isButtonShow included, is a nullable String.
     */
    data class PageCltOfficeMsgListItemInfo(
        val id: String?,
        val expireDate: String?,
        val imgUrl: String?,
        val linkAddress: String?,
        val msgStatus: String?,
        val msgText: String?,
        val msgTitle: String?,
        val msgType: String?,
        val buttonName: String?,
        val createDate: String?,
        val innerLinkAddress: String?,
        val isButtonShow: String?,
        val msgOperType: String?,
        val menuUid: String?
    ): Serializable
}
