/*
 * Binds each jump-info list item to an item_collect row: the item's name fills the title view, and
 * that view is registered as a child click target, so title taps reach the adapter's child-click
 * listener.
 */
package com.zaldadex.jiafutong.view.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse

class CollectItemAdapter : BaseQuickAdapter<QueryJumpInfoResponse.JumpInfoListItem, BaseViewHolder>(R.layout.item_collect) {
    override fun convert(holder: BaseViewHolder?, item: QueryJumpInfoResponse.JumpInfoListItem?) {
        if (holder != null && item != null) {
            holder.setText(com.jiahe.jiafutong.R.id.mTitle, item.name)
            holder.addOnClickListener(com.jiahe.jiafutong.R.id.mTitle)
        }
    }

}
