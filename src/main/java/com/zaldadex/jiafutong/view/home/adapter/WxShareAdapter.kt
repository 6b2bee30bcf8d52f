/*
 * Binds share targets to rows made of an icon and a label.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.ShareResponse

class WxShareAdapter : BaseQuickAdapter<ShareResponse.ShareInfo, BaseViewHolder>(R.layout.home_layout_rv_item_share) {
    override fun convert(helper: BaseViewHolder, item: ShareResponse.ShareInfo) {
        // The item's id is used as a drawable resource id for the background, so it must name a
        // drawable.
        helper.setBackgroundRes(R.id.mIV, item.id)
        helper.setText(R.id.mTV, item.name)
    }

}
