/*
 * Fills each order-item row with the product's name, minimum buy count, description, unit price,
 * quantity and total, and loads its image; both amounts go through BigDecimalUtils.formatAmount
 * before display.
 */
package com.zaldadex.jiafutong.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class OrderAdapter : BaseQuickAdapter<ShoppingResponse.ShoppingItemInfo, BaseViewHolder>(R.layout.order_layout_rv_item_order) {
    override fun convert(helper: BaseViewHolder?, item: ShoppingResponse.ShoppingItemInfo?) {
        helper?.let {
            // A null item binds nothing, so the row's views keep whatever they held before.
            item?.let { item ->
                it.setText(R.id.mTitle, item.productName)
                it.setText(R.id.mRise, item.buyMinCnt)
                it.setText(R.id.mContent, item.productDesc)
                it.setText(R.id.mPrice, BigDecimalUtils.formatAmount(item.unitAmt))
                it.setText(R.id.mNum, item.buyCnt)
                it.setText(R.id.mTotal, BigDecimalUtils.formatAmount(item.totalAmt))
                // The image view is taken from the row and handed with productListURL to
                // FrescoUtils, which does the loading.
                val headView = it.getView<SimpleDraweeView>(R.id.mSDV)
                FrescoUtils.loadImage(item.productListURL, headView)
            }

        }
    }
}
