/*
 * Binds shop goods items into list rows with an image from menuImg, the goods name, the
 * advertising text and a price line. The price line's suffix depends on goodsPriceUnit.
 * BaseQuickAdapter calls convert for each row as it is bound, so every text view is rewritten on
 * each bind.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class BusinessListAdapter() : BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_business_list_item) {

    private fun isOverTenThousand(amount: String): Boolean {
        return BigDecimalUtils.isGreaterThan(amount, "10000")
    }

    override fun convert(helper: BaseViewHolder?, item: PageBusShopListResponse.SonMenuItemInfo) {
        helper?.apply {
            val sdv = this.getView<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadImage(item.menuImg ?: "", sdv)
            // 设置银行名称
            this.setText(
                R.id.mBankName,
                item.goodsName
            )
            // 设置描述
            this.setText(
                R.id.mDesc,
                item.goodsAdv
            )
            // Only a unit containing 万 is appended to the price, after one space. A blank unit,
            // one containing 元, or any other unit shows the bare price. Because 元 is tested first,
            // a unit like 万元 also shows the bare price. Example: price 5 with unit 万 shows "5 万",
            // and with unit 元 shows "5".
            val unit = item.goodsPriceUnit
            if (unit.isNullOrBlank()) {
                this.setText(
                    R.id.mAmount,
                    item.goodsPriceStr.toString()
                )

            } else if (unit.contains("元")) {
                this.setText(
                    R.id.mAmount,
                    item.goodsPriceStr.toString()
                )
            } else if (unit.contains("万")) {
                this.setText(
                    R.id.mAmount,
                    item.goodsPriceStr.toString() + " " + unit
                )
            } else {
                this.setText(
                    R.id.mAmount,
                    item.goodsPriceStr.toString()
                )
            }
        }
    }
}
