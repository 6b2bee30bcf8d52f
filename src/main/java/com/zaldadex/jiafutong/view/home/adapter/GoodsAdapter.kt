/*
 * Binds goods rows by loading each item's product image into its SimpleDraweeView through
 * FrescoUtils; no text is set.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.GoodsResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class GoodsAdapter : BaseQuickAdapter<GoodsResponse.GoodsItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_goods) {


    override fun convert(helper: BaseViewHolder, item: GoodsResponse.GoodsItemInfo?) {
        // A null item skips binding, so a recycled row keeps whatever image it showed before.
        if (item != null) {
            val mSDV = helper.getView(R.id.mSDV) as SimpleDraweeView
            FrescoUtils.loadImage(item.productImgURL ?: "",mSDV)
        }
    }

}
