/*
 * Binds each string item straight into the mTV1 text view of common_layout_rv_item_detail, one row
 * per string.
 */
package com.zaldadex.jiafutong.view.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R

class DetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_layout_rv_item_detail) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.mTV1, item)
    }
}
