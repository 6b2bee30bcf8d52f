/*
 * Binds one rank-rule row: a name, an optional target label and an IndicatorSeekBar showing
 * completed against target. The target is the part of cfgValue before "-" and the bar's maximum is
 * the larger of target and completed, so a surpassed target fills the bar. Drawables depend on
 * whether completed is zero, and the reached flag on whether the unit contains "元".
 */
package com.zaldadex.jiafutong.view.member.adapter

import android.os.Build
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse
import com.warkiz.widget.IndicatorSeekBar

class MyRankRuleAdapter :
    BaseQuickAdapter<RgtLevelDetailResponse.RgtRuleLevelListItem, BaseViewHolder>(R.layout.member_layout_rv_item_my_rank_rule) {

    /**
     * Overwritten on each bind; it only holds the last bound row's bar maximum.
     */
    var maxProgress: Double = 0.0

    override fun convert(helper: BaseViewHolder, item: RgtLevelDetailResponse.RgtRuleLevelListItem) {
        val mISB = helper.getView<IndicatorSeekBar>(R.id.mISB)
        // A null cfgValue gives a target of "1" and a null completed gives "0"; both must parse as
        // numbers.
        val cfgValueString = item.cfgValue?.split("-")?.get(0) ?: "1"
        val completedString = item.completed ?: "0"
        if (item.unitName?.contains("元") == true) {
            // For cfgValue "500-1000" and completed "320", the target and maximum are 500; with
            // completed "600" the maximum becomes 600.
            maxProgress = if (completedString.toDouble() >= cfgValueString.toDouble()) {
                completedString.toDouble()
            } else {
                cfgValueString.toDouble()
            }
        } else {
            maxProgress = if (completedString.toDouble() >= cfgValueString.toDouble()) {
                completedString.toDouble()
            } else {
                cfgValueString.toDouble()
            }
        }
        if (item.unitName?.contains("元") == true) {
            // Zero completed shows the unselected thumb and tick marks, anything else the selected
            // ones; every branch sets both, so a recycled row never keeps another row's look.
            // These run only on API 21 and up, where Context.getDrawable exists.
            if (completedString.toDouble() == "0".toDouble()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mISB.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_unselect))
                    mISB.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_3))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mISB.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_select))
                    mISB.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_2))
                }
            }
        } else {
            if (completedString.toDouble() == "0".toDouble()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mISB.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_unselect))
                    mISB.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_3))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mISB.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_select))
                    mISB.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_2))
                }
            }
        }
        helper.setText(R.id.mName, item.ruleName)
        // mNameValue is cleared first and only filled when cfgValue contains "-", using the part
        // before it plus the unit.
        helper.setText(R.id.mNameValue, "")
        if (item.cfgValue?.isNotEmpty() == true) {
            if (item.cfgValue != null && item.cfgValue!!.contains("-")) {
                val mbString = item.cfgValue!!.split("-")[0]
                helper.setText(R.id.mNameValue, mbString + (item.unitName ?: ""))
            }

        }
        // Set before the progress so each recycled bar uses this row's maximum.
        mISB.max = maxProgress.toFloat()
        // The last argument marks the target as reached. "元" units need completed above the
        // target, others just equal: with target 500 and completed 500, a "元" row gets false and
        // other rows true.
        if (item.unitName?.contains("元") == true) {
            if (completedString.toDouble() > cfgValueString.toDouble()) {
                mISB.setProgress(completedString.toFloat(), item.unitName, true)
            } else {
                mISB.setProgress(completedString.toFloat(), item.unitName, false)
            }
        } else {
            if (completedString.toDouble() >= cfgValueString.toDouble()) {
                mISB.setProgress(completedString.toFloat(), item.unitName ?: "", true)
            } else {
                mISB.setProgress(completedString.toFloat(), item.unitName ?: "", false)
            }
        }

    }
}
