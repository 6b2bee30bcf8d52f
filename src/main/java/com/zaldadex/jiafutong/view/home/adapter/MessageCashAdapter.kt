/*
 * Binds one cash message per row by copying five fields into text views: description, date, cash
 * amount, received amount and status. No formatting or conversion is applied.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MessageCashResponse

class MessageCashAdapter : BaseQuickAdapter<MessageCashResponse.MessageCashInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_cash) {
    override fun convert(helper: BaseViewHolder, item: MessageCashResponse.MessageCashInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mDesc, item.desc)
        helper.setText(com.jiahe.jiafutong.R.id.mDate, item.date)
        helper.setText(com.jiahe.jiafutong.R.id.mCashAmount, item.cashAmount)
        helper.setText(R.id.mReceivedAmount, item.receivedAmount)
        // status is shown as the raw string held by the item, not mapped to any label.
        helper.setText(com.jiahe.jiafutong.R.id.mStatus, item.status)
    }
}
