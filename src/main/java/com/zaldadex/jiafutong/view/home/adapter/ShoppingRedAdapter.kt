/*
 * Fills each coupon row with the channel code, coupon name, count with the unit 张, face amount and
 * the minimum spend needed to use it.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse

class ShoppingRedAdapter :
    BaseQuickAdapter<MallOrderCpnResponse.MallOrderCpnItem, BaseViewHolder>(R.layout.item_shopping_red) {

    override fun convert(helper: BaseViewHolder, item: MallOrderCpnResponse.MallOrderCpnItem) {
        helper.setText(R.id.tvRedTitle, item.channelCode)
        helper.setText(R.id.tvRedContent, item.cpnName)
        helper.setText(R.id.redNum, "${item.count}张")
        // Removing ".00" shortens whole amounts, so "10.00" shows as "10" while "10.50" stays
        // unchanged.
        helper.setText(R.id.mTvAmount, item.cpnAmt.replace(".00", ""))
        helper.setText(R.id.mTvRemark, "满${item.reachAmt.replace(".00", "")}可使用")
    }

}
