/*
 * Renders notice items as rows of home_layout_rv_item_announcement. BaseQuickAdapter calls convert
 * once per bound row, which writes the notice name and its update time into two text views.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse

class AnnouncementAdapter() :
    BaseQuickAdapter<QueryCltNoticeMagListResponse.NoticeMagListItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_announcement) {

    override fun convert(helper: BaseViewHolder, item: QueryCltNoticeMagListResponse.NoticeMagListItemInfo) {
        helper.setText(R.id.mName, item.ntsName)
        helper.setText(R.id.mTime, item.upDate)
    }

}
