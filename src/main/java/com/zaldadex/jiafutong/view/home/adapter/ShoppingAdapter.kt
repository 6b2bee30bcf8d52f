/*
 * Binds shopping cart rows with product name, description, minimum purchase count, unit and total
 * price, current quantity and a Fresco-loaded image. It also wires the quantity and delete
 * controls to the adapter's child click callback.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class ShoppingAdapter :
    BaseQuickAdapter<ShoppingResponse.ShoppingItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shopping) {

    override fun convert(helper: BaseViewHolder, item: ShoppingResponse.ShoppingItemInfo?) {

        // A null item leaves the recycled row showing whatever it held before.
        item?.let {
            helper.setText(R.id.mTitle, it.productName)
            helper.setText(R.id.mContent, it.productDesc)
            helper.setText(R.id.mRise, it.buyMinCnt)
            helper.setText(R.id.mPrice, BigDecimalUtils.formatAmount(it.unitAmt))
            helper.setText(R.id.mTotal, BigDecimalUtils.formatAmount(it.totalAmt))
            helper.setText(R.id.mBuyNum, it.buyCnt)
            val mSDV = helper.getView<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadImage(
                it.productListURL,
                mSDV,
            )
            // Registering these ids routes taps on minus, plus, delete and the quantity field to
            // the item-child click listener that the owner sets.
            helper.addOnClickListener(R.id.mMinus)
            helper.addOnClickListener(R.id.mPlus)
            helper.addOnClickListener(R.id.mDelete)
            helper.addOnClickListener(R.id.mBuyNum)
        }

    }

}
