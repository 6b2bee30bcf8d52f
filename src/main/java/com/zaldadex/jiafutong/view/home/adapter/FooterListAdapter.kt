/*
 * Binds shop goods rows: an image loaded through FrescoUtils, the name, the description and a
 * price line, plus a child click hook on the promote button. A null holder binds nothing.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils

class FooterListAdapter : BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_footer_item) {


    /**
     * 用 BigDecimalUtils 将金额与 10000 比较
     *
     * @param str 字符串表示的数值
     */
    private fun isLessThanTenThousand(str: String): Boolean {
        val num = BigDecimalUtils.isLessThan(str, "10000")
        return num
    }


    override fun convert(helper: BaseViewHolder?, item: PageBusShopListResponse.SonMenuItemInfo) {
        if (helper != null){
            val mSDV = helper.getView(R.id.mSDV) as SimpleDraweeView
            FrescoUtils.loadImage(item.menuImg ?: "",mSDV)

            helper.setText(R.id.mBankName,item.goodsName)
            helper.setText(R.id.mDesc,item.goodsAdv)

            val goodsPriceUnit = item.goodsPriceUnit
            // A missing or blank unit shows the price alone, e.g. price 5 gives "¥ 5".
            if (goodsPriceUnit.isNullOrBlank()) {
                helper.setText(R.id.mAmount, "¥ ${item.goodsPrice}")
            } else {
                // Checked before "万", so a unit of "万元" takes this branch and shows "¥ 5"; only a
                // unit with "万" but no "元" shows the unit, e.g. "¥ 5 万". Any other unit is
                // dropped.
                if (goodsPriceUnit.contains("元")) {
                    helper.setText(R.id.mAmount, "¥ ${item.goodsPrice}")
                } else if (goodsPriceUnit.contains("万")) {
                    helper.setText(R.id.mAmount, "¥ ${item.goodsPrice} ${item.goodsPriceUnit}")
                } else {
                    helper.setText(R.id.mAmount, "¥ ${item.goodsPrice}")
                }
            }

            // Taps on mPromote reach the adapter's item child click listener rather than its item
            // click listener.
            helper.addOnClickListener(R.id.mPromote)
        }
    }

}
