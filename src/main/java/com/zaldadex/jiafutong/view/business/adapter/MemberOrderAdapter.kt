/*
 * Binds member order items into rows showing date, order number, member name, member level and
 * paid amount, each wrapped in fixed Chinese labels or suffixes.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class MemberOrderAdapter : BaseQuickAdapter<MemberOrderResponse.MemberOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_2_new) {
    override fun convert(helper: BaseViewHolder, item: MemberOrderResponse.MemberOrderItemInfo) {
        helper.apply {
            setText(R.id.mDate, item.orderDate)
            setText(R.id.mOrder, "订单号 : " + item.orderCode)
            setText(R.id.mVip, item.mbrName)
            setText(R.id.mVipLevel, item.mbrLevel + "级")
            // The amount goes through BigDecimalUtils.formatAmount first, then gets the
            // paid-amount label with the yuan sign in front and the yuan suffix after.
            setText(R.id.mAmount, "实付款 ¥ " + (BigDecimalUtils.formatAmount(item.openAmt) + "元"))
        }
    }
}
