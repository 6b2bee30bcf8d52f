/*
 * Binds each cost item of a level detail into one fixed row layout, showing the channel name with
 * a trailing colon and the cost value as separate texts.
 */
package com.zaldadex.jiafutong.view.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse

class RewardRulesAdapter: BaseQuickAdapter<RgtLevelDetailResponse.Rgt11CostListItem,BaseViewHolder>(R.layout.reward_rules_layout_rv_item){
    override fun convert(helper: BaseViewHolder, item: RgtLevelDetailResponse.Rgt11CostListItem) {
        helper.setText(R.id.mRewardName,"${item.channelName}: ")
        helper.setText(R.id.mRewardRules,item.costValue)
    }
}
