/*
 * Binds rows of a nested rank-rule list, picking one of three row layouts by item type. Type 1
 * shows a fixed reached caption, type 2 shows progress toward a target with a progress bar, and
 * type 3 shows the value needed to unlock. Types 1 and 3 share one layout and both write to
 * mTitleLevel.
 */
package com.zaldadex.jiafutong.view.member.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.MemberRightsInnerMultiItemEntity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class RankRuleInnerAdapter(data: List<MemberRightsInnerMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MemberRightsInnerMultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.member_layout_rv_item_rule_inner1)
        addItemType(2, R.layout.member_layout_rv_item_rule_inner2)
        addItemType(3, R.layout.member_layout_rv_item_rule_inner1)
    }

    override fun convert(helper: BaseViewHolder?, item: MemberRightsInnerMultiItemEntity?) {
        helper ?: return
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.mTitleLevel, "已达到该等级")
            }
            2 -> {
                //进度
                val completed = item?.ruleCostItemInfo?.completed ?: "0"
                val cfgValue = item?.ruleCostItemInfo?.cfgValue ?: "1"
                // The target is the part after the first dash, so "5-10" gives "10". A value
                // without a dash, or a null cfgValue that defaults to "1", gives target "1".
                val target = if (cfgValue.contains("-")) cfgValue.split("-")[1] else "1"
                val unitName = item?.ruleCostItemInfo?.unitName
                helper.setText(R.id.mTitleLevel2,"推广升级进度${completed}/${target}${unitName}")
                val mpb = helper.getView<MaterialProgressBar>(R.id.mMPB)
                // Comparing as integers caps the bar: completed "12" against target "10" sets 100,
                // so progress never goes past full.
                if(completed.toInt()>=target.toInt()){
                    mpb.secondaryProgress = 100
                }else{
                    if (completed == "0") {
                        mpb.secondaryProgress = 0
                    } else {
                        //占比
                        val completedValue = completed.toFloat()
                        val targetValue = target.toFloat()
                        // Example: completed "3" and target "10" give 0.3, so secondaryProgress
                        // becomes 30. The int conversion truncates, so 2 of 3 shows 66.
                        val ratio = completedValue / targetValue
                        mpb.secondaryProgress = (ratio * 100).toInt()
                    }
                }

            }
            3 -> {
                val unitName = item?.ruleCostItemInfo?.unitName
                val cfgValue = item?.ruleCostItemInfo?.cfgValue

                helper.setText(R.id.mTitleLevel,
                    "推广达到${cfgValue}${unitName}可解锁"
                )
            }
        }
    }
}
