/*
 * Binds one product line of an order with its name, unit price, quantity and a thumbnail loaded
 * through FrescoUtils, and shows a divider on one row only.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class OrderCenterAdapter : BaseQuickAdapter<OrderListResponse.OrderDetail, BaseViewHolder>(R.layout.item_order_center)  {
    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.OrderDetail?) {
        item?.let {
            // Only the holder at position 1 (the second row, counting from 0) shows vLine; every
            // other row hides it, which also resets a recycled holder.
            if (helper?.position == 1) {
                helper?.setVisible(R.id.vLine, true)
            } else {
                helper?.setVisible(R.id.vLine, false)
            }
            helper?.setText(R.id.mTvGoodsName, it.productName)
            // For example, unitAmt "12.50" shows "¥ 12.50" and buyCnt 2 shows "x 2".
            helper?.setText(R.id.mTvPrice, "¥ ${it.unitAmt}")
            helper?.setText(R.id.mTvNum, "x ${it.buyCnt}")
            val icon = helper?.getView<SimpleDraweeView>(R.id.mIvThumb)
            // A null productListUrl is replaced by an empty string before the load call.
            icon?.let { thumb ->
                FrescoUtils.loadImage(it.productListUrl?:"", thumb)
            }

        }
    }

}
