/*
 * Binds order line items: product name, description, formatted unit and total amounts, quantity
 * and picture, plus minus and plus controls.
 */
package com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class ShoppingMOrderAdapter : BaseQuickAdapter<ShoppingResponse.ShoppingItemInfo, BaseViewHolder>(R.layout.new_order_layout_rv_item_order) {

    override fun convert(helper: BaseViewHolder?, item: ShoppingResponse.ShoppingItemInfo?) {
        // A null holder or a null item leaves the row unbound.
        if (helper != null) {
            if (item != null) {
                helper.setText(R.id.mTitle, item.productName)
                helper.setText(R.id.mContent, item!!.productDesc)
                helper.setText(R.id.mPrice, BigDecimalUtils.formatAmount(item!!.unitAmt))
                helper.setText(R.id.mNum, item!!.buyCnt)
                helper.setText(R.id.mTotal, BigDecimalUtils.formatAmount(item!!.totalAmt))
                FrescoUtils.loadImage(item!!.productListURL, helper.getView(R.id.mSDV))
                // Minus and plus are registered as child clicks, so taps are delivered with the
                // row's position to the adapter's item child click listener. Nothing here changes
                // buyCnt.
                helper.addOnClickListener(R.id.mMinus)
                helper.addOnClickListener(R.id.mPlus)
            }
        }
    }

}
