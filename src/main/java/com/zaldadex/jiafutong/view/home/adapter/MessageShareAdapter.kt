/*
 * Binds one share message per row by setting description, date, money, merchant and serial number
 * as text, each on its own view and unchanged.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MessageShareResponse

class MessageShareAdapter : BaseQuickAdapter<MessageShareResponse.MessageShareInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_share) {
    override fun convert(helper: BaseViewHolder, item: MessageShareResponse.MessageShareInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mDesc, item.desc)
        helper.setText(com.jiahe.jiafutong.R.id.mDate, item.date)
        // The item's money field fills the view named mAmount.
        helper.setText(com.pos.fuyu.R.id.mAmount, item.money)
        helper.setText(R.id.mMerchant, item.merchant)
        helper.setText(com.jiahe.jiafutong.R.id.mSN, item.sn)
    }
}
