/*
 * Shows one row per question type with only its name in the title view. It registers no child
 * click targets.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse

class CommonQuestionAdapter : BaseQuickAdapter<QuestionTypeInfoResponse.QuestionTypeItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_common_question_1) {
    override fun convert(helper: BaseViewHolder?, item: QuestionTypeInfoResponse.QuestionTypeItemInfo) {
        helper?.apply {
            setText(R.id.mTitle,item.typeName)
        }
    }


}
