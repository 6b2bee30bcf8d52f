/*
 * Lists classroom titles inside the classroom section of the college home page, one text row per
 * item.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

class CollegeChildAdapter : BaseQuickAdapter<HomePageInfoResponse.ClassRoomItem, BaseViewHolder>(R.layout.college_layout_rv_item_college_3) {
    override fun convert(helper: BaseViewHolder?, item: HomePageInfoResponse.ClassRoomItem) {
        helper?.apply {
            setText(R.id.mTV,item.resourceTitle)
            // Registers the row as a click target. CollegeAdapter keys on this id to treat the
            // tapped item as a classroom.
            addOnClickListener(R.id.mCollegeLL)
        }
    }
}
