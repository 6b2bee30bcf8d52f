/*
 * Shows one row per school video with its type name in the title view, reusing the common-question
 * row layout. It registers no child click targets.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse

class GetSchoolVideoListAdapter :
    BaseQuickAdapter<SchoolVideoInfoResponse.SchoolVideoItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_common_question_1) {
    override fun convert(helper: BaseViewHolder?, item: SchoolVideoInfoResponse.SchoolVideoItemInfo) {
        helper?.apply {
            setText(R.id.mTitle,item.typeName)
        }
    }

}
