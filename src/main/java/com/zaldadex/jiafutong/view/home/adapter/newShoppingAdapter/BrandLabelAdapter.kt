/*
 * Shows each goods tag in its own label view.
 */
package com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

class BrandLabelAdapter : BaseQuickAdapter<ShoppingGoodsResponse.GoodsItemTagItemInfo, BaseViewHolder>(R.layout.brandl_label_layout_tag) {

    override fun convert(helper: BaseViewHolder?, item: ShoppingGoodsResponse.GoodsItemTagItemInfo?) {
        // A null holder skips binding, and a null item sets a null tag text.
        helper?.setText(R.id.mTagTv, item?.tagName)
    }
}
