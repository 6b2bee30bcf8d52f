/*
 * Binds rank rules as rings: progress is the completed count against the larger of that count and
 * the target before "-" in cfgValue, and a reached target turns the ring green with a completion
 * label.
 */
package com.zaldadex.jiafutong.view.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.king.view.circleprogressview.CircleProgressView

class RankRuleAdapter :
    BaseQuickAdapter<MemberRightsResponse.RuleLevelItemInfo, BaseViewHolder>(
        R.layout.member_layout_rv_item_rank_rule) {

    var maxValue: Int = 0

    override fun convert(helper: BaseViewHolder, item: MemberRightsResponse.RuleLevelItemInfo) {
        val mASB = helper.getView<CircleProgressView>(R.id.mASB)

        // Both strings must parse as integers; a missing cfgValue counts as a target of 1.
        val cfgValueString = item.cfgValue?.split("-")?.get(0) ?: "1"
        val completedString = item.completed ?: "0"

        maxValue = if (completedString.toInt() >= cfgValueString.toInt()) {
            completedString.toInt()
        } else {
            cfgValueString.toInt()
        }

        mASB.max = maxValue
        mASB.progress = completedString.toInt()

        // True exactly when completed is at least the target: with cfgValue "10-20", completed
        // "12" gives max 12 and a green ring, while "4" gives max 10.
        if (completedString.toInt() == maxValue) {
            mASB.setProgressColorResource(R.color.circle_ring_green)
            mASB.labelText = "已完成"
            mASB.postInvalidate()
        } else {
            // A recycled ring may still hold a completed rule's green and label.
            mASB.setProgressColorResource(R.color.colorTheme)
            mASB.labelText = null
            mASB.postInvalidate()
        }

        // unitName must be non-null; a unit containing "张" picks the card-count wording, others
        // the subordinate wording, and both show the full cfgValue.
        if (item.unitName!!.contains("张")) {
            helper.setText(R.id.mTV2, "发卡量需达到${item.cfgValue}${item.unitName}")
            helper.setText(R.id.mTV3, "已达${item.completed}${item.unitName}")
        } else {
            helper.setText(R.id.mTV2, "新增下级需${item.cfgValue}${item.unitName}")
            helper.setText(R.id.mTV3, "已达${item.completed}${item.unitName}")
        }
    }
}
