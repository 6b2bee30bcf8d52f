/*
 * Binds activity entries into a list where each row shows only the activity name in mName, with no
 * click handling or other state.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse

class SeekActiveAdapter : BaseQuickAdapter<BrandProductResponse.ActiveInfo, BaseViewHolder>(R.layout.business_layout_rv_item_seek_active) {
    override fun convert(helper: BaseViewHolder, item: BrandProductResponse.ActiveInfo) {
        helper.apply {
            setText(R.id.mName, item.activeName)
        }
    }
}
