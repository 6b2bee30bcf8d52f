/*
 * Binds popular recommendation rows, always setting the name and description, and then showing
 * either a text description or a price block depending on goodsPriceUnit. The unit string also
 * decides how the amount is formatted.
 */
package com.zaldadex.jiafutong.view.home.adapter.onlineApliCardAdapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

/**
 * 热门推荐图文模板item
 */
class OnlineApliMultiItemAdapter3 :
    BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(
        R.layout.home_onlinappliction_multi_item_popular_rv_item
    ) {

    override fun convert(helper: BaseViewHolder?, item: PageBusShopListResponse.SonMenuItemInfo) {
        helper?.let {
            helper.setText(R.id.mName, item.goodsName)
            helper.setText(R.id.mDescription, item.goodsAdv)
            val mDesc = helper.getView<TextView>(R.id.mDesc)
            val mBottomLL = helper.getView<LinearLayout>(R.id.mBottomLL)

            val discount = item.goodsAdv
            val goodsPriceUnit = item.goodsPriceUnit
            // A null or blank unit hides the price block and shows goodsAdv in mDesc instead.
            if (goodsPriceUnit.isNullOrBlank()) {
                mBottomLL.visibility = View.GONE
                mDesc.visibility = View.VISIBLE
                helper.setText(R.id.mDesc, item.goodsAdv)
            } else {
                //有钱的
                if (item.goodsPriceUnit!!.contains("元")) {
                    helper.setText(
                        R.id.mAmount,
                        item.goodsPriceStr.toString()
                    )
                } else {
                    //以万计算
                    if (item.goodsPriceUnit!!.contains("万")) {
                        // A unit containing 万 is appended after a space, so "5" and "万" show as "5
                        // 万"; a null price shows as "null 万".
                        helper.setText(
                            R.id.mAmount,
                            item.goodsPriceStr + " ${item.goodsPriceUnit}"
                        )
                    } else {
                        // Any other non-blank unit is dropped, and only the number is shown.
                        helper.setText(R.id.mAmount, item.goodsPriceStr.toString())
                    }
                }
                // Both branches set both visibilities, because a recycled view keeps whatever
                // state the previous row left on it.
                mBottomLL.visibility = View.VISIBLE
                mDesc.visibility = View.GONE
            }
        }
    }

    /**
     * Delegates to BigDecimalUtils.isLessThan, comparing the amount text with "10000".
     */
    private fun isBelowTenThousand(amount: String): Boolean {
        return BigDecimalUtils.isLessThan(amount, "10000")
    }
}
