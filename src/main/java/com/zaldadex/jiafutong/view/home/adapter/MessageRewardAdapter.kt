/*
 * Binds one reward message per row by copying its description, date, amount, type and serial
 * number into five text views unchanged. Because nothing is formatted here, each field appears
 * exactly as the item holds it.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MessageRewardResponse

class MessageRewardAdapter : BaseQuickAdapter<MessageRewardResponse.MessageRewardInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_reward) {
    override fun convert(helper: BaseViewHolder, item: MessageRewardResponse.MessageRewardInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mDesc, item.desc)
        helper.setText(com.jiahe.jiafutong.R.id.mDate, item.date)
        helper.setText(com.pos.fuyu.R.id.mAmount, item.amount)
        helper.setText(com.jiahe.jiafutong.R.id.mType, item.type)
        helper.setText(com.jiahe.jiafutong.R.id.mSN, item.sn)
    }
}
