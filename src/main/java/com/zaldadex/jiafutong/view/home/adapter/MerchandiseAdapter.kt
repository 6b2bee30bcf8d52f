/*
 * Binds each shop item by loading its productImgURL into the row's SimpleDraweeView through
 * FrescoUtils. No other field of the item is shown.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class MerchandiseAdapter : BaseQuickAdapter<ActiveShopListResponse.ActiveShopInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdcx) {
    override fun convert(helper: BaseViewHolder?, item: ActiveShopListResponse.ActiveShopInfo) {
        // A null holder ends binding without loading anything.
        helper ?: return
        val sdv = helper.getView<View>(com.jiahe.jiafutong.R.id.mSDV) as SimpleDraweeView
        // A null productImgURL becomes an empty string before the load call.
        FrescoUtils.loadImage(item.productImgURL ?: "", sdv)
    }
}
