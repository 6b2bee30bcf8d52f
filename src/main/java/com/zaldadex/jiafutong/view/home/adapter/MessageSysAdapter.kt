/*
 * Binds one system message per row by setting its description, date and content as text. Nothing
 * else in the row is changed.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MessageSysResponse

class MessageSysAdapter : BaseQuickAdapter<MessageSysResponse.MessageSysInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_sys) {
    override fun convert(helper: BaseViewHolder, item: MessageSysResponse.MessageSysInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mDesc, item.desc)
        helper.setText(com.jiahe.jiafutong.R.id.mDate, item.date)
        helper.setText(com.pos.fuyu.R.id.mContent, item.content)
    }
}
