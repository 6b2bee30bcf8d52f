/*
 * Shows questions with their answers. A single adapter-wide flag decides whether every answer is
 * open and its arrow icon turned.
 */
package com.zaldadex.jiafutong.view.college.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse

class QuestDetailAdapter : BaseQuickAdapter<QuestionInfoResponse.QuestionItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_quest_detail_2) {
    /**
     * One flag covers all rows, not each item. It takes effect only when rows are bound again.
     */
    private var isExpanded = false

    override fun convert(helper: BaseViewHolder?, item: QuestionInfoResponse.QuestionItemInfo) {
        helper?.apply {
            setText(R.id.mTV, item.questionDesc)
            val mTextView: ImageView = getView(R.id.mIV) as ImageView
            // Makes the icon a child click target for the owner's item-child listener.
            addOnClickListener(R.id.mIV)
            val mDesc: TextView = getView(R.id.mDesc)
            mDesc.setText(item.questionAnswer)
            if (isExpanded) {
                mDesc.visibility = View.VISIBLE
                // Expanded rows animate the icon to 90 degrees over 500 ms, and collapsed rows
                // animate it back to 0.
                mTextView.animate().setDuration(500L).rotation(90F).start()
            } else {
                mDesc.visibility = View.GONE
                mTextView.animate().setDuration(500L).rotation(0F).start()
            }

        }
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }


}
