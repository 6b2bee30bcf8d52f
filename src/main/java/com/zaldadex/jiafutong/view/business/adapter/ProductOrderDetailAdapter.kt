/*
 * Binds one order's product lines into rows with name, discount, quantity, price and an image
 * loaded through FrescoUtils. The price style comes from a pay type stored once for the whole list
 * by setPayType. Pay type "6" shows the amount as points in yellow, and any other value shows a
 * yuan price in black.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class ProductOrderDetailAdapter : BaseQuickAdapter<ProductOrderListResponse.OrderDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_order_detail_shop) {
    private var payType = ""

    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.OrderDetailItemInfo) {
        helper.apply {
            setText(R.id.mNameTV, item.productName)
            setText(R.id.mCapacityTV, item.productDiscountAmount)
            setText(R.id.mNumTV, "x " + item.buyNumber)
            // A null or blank productAmount becomes "0.00" before formatting, so formatAmount
            // never receives an empty value.
            val amount = BigDecimalUtils.formatAmount(item.productAmount.let { if (it.isNullOrBlank()) "0.00" else it })

            if (payType == "6") { // 积分支付
                setTextColor(R.id.mAmountTV, mContext.resources.getColor(R.color.common_tv_color_yellow))
                setText(R.id.mAmountTV, "$amount 积分")
                // Clears the discount text set above, so points rows show no discount.
                setText(R.id.mCapacityTV, "")
            } else {
                setTextColor(R.id.mAmountTV, mContext.resources.getColor(R.color.common_tv_color_black))
                setText(R.id.mAmountTV, "¥ $amount 元")
            }

            val simpleDraweeView: SimpleDraweeView = helper.getView(R.id.mSDV)
            // A missing image URL is passed on as an empty string.
            FrescoUtils.loadImage(item.productImg ?: "", simpleDraweeView)
        }
    }

    /**
     * Null becomes empty, which falls into the currency branch in convert.
     */
    fun setPayType(type: String?) {
        this.payType = type ?: ""
    }

}
