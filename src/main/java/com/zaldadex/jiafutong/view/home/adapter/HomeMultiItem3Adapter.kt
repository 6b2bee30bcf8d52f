/*
 * Binds goods entries to tiles with a name and an advert line, then uses the price unit to choose
 * between a price footer and a plain description line.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse.SonMenuItemInfo
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class HomeMultiItem3Adapter: BaseQuickAdapter<SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_home_multi_item_3_rv_item){
    override fun convert(helper: BaseViewHolder?, item: SonMenuItemInfo) {
        if (helper == null) return
        helper.setText(R.id.mName, item.goodsName)
        helper.setText(R.id.mDescription, item.goodsAdv)
        val mDesc = helper.getView<TextView>(R.id.mDesc) as TextView
        val mBottom = helper.getView<LinearLayout>(R.id.mBottomLL) as LinearLayout
        val goodsPriceUnit = item.goodsPriceUnit
        // A null or blank unit hides the footer and shows goodsAdv in mDesc instead.
        if (goodsPriceUnit.isNullOrBlank()) {
            mBottom.visibility = View.GONE
            mDesc.visibility = View.VISIBLE
            helper.setText(R.id.mDesc, item.goodsAdv)
        } else {
            // Only a unit containing 万 is appended. For example, price "5" with unit "万" shows "5
            // 万", while a unit containing 元, or any other unit, shows the price alone.
            if (goodsPriceUnit.contains("元")) helper.setText(R.id.mAmount, "${item.goodsPriceStr}")
            else if (goodsPriceUnit.contains("万")) helper.setText(R.id.mAmount, "${item.goodsPriceStr} ${item.goodsPriceUnit}")
            else helper.setText(R.id.mAmount, "${item.goodsPriceStr}")
            mBottom.visibility = View.VISIBLE
            mDesc.visibility = View.GONE
        }
    }

    private fun isBelowTenThousand(amount: String): Boolean {
        return BigDecimalUtils.isLessThan(amount, "10000")
    }


}
