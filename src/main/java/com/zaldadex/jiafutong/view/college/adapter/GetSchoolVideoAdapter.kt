/*
 * Lists school-video type names inside the video section of the college home page, one text row
 * each.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

class GetSchoolVideoAdapter :
    BaseQuickAdapter<HomePageInfoResponse.GetSchoolVideoItem, BaseViewHolder>(R.layout.college_layout_rv_item_quest_1) {
    override fun convert(helper: BaseViewHolder?, item: HomePageInfoResponse.GetSchoolVideoItem) {
        helper?.apply {
            setText(R.id.mTV,item.typeName)
            // CollegeAdapter.onItemChildClick matches the mSchoolVideoLL id to cast the tapped
            // item as a video.
            addOnClickListener(R.id.mSchoolVideoLL)
        }
    }
}
