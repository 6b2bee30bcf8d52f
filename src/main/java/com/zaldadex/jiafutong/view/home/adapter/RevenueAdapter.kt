/*
 * Binds one earnings row: the pay date, the profit amount formatted by BigDecimalUtils, and mTv2
 * hidden.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class RevenueAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hbxq) {
    override fun convert(helper: BaseViewHolder, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        helper.run {
            setText(R.id.mTv1, item.payDate)
            // A null profitAmt is formatted as "0.00" instead.
            setText(R.id.mTv3, BigDecimalUtils.formatAmount(item.profitAmt ?: "0.00"))
            // Passing false sets mTv2 to GONE on every row.
            setGone(R.id.mTv2, false)
        }
    }
}
