/*
 * Lists brands for selection. Each row shows only the channel name in mTitle, and taps are handled
 * through whatever listeners the screen sets on this adapter.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse

/**
 * function:选择品牌的Adapter
 */
class ChoiceBrandAdapter : BaseQuickAdapter<BrandInfoResponse.BrandItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_choice_brand) {
    override fun convert(helper: BaseViewHolder, item: BrandInfoResponse.BrandItemInfo) {
        helper.setText(R.id.mTitle, item.channelName)
    }
}
