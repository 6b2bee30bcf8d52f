/*
 * Lists question type names inside the question section of the college home page, one row each.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

class QuestAdapter : BaseQuickAdapter<HomePageInfoResponse.QuestionInfoItem, BaseViewHolder>(R.layout.college_layout_rv_item_quest_2) {
    override fun convert(helper: BaseViewHolder?, item: HomePageInfoResponse.QuestionInfoItem) {
        helper?.apply {
            setText(R.id.mTV, item.typeName)
            // CollegeAdapter resolves taps on mQuestionLL into a question item for its listener.
            addOnClickListener(R.id.mQuestionLL)
        }
    }

}
