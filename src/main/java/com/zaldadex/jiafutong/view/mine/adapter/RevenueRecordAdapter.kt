/*
 * Binds one earnings row per item: earn type name in mTV1, the amount from
 * BigDecimalUtils.formatAmount prefixed with ¥ in mTV2, and the pay date in mTime.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class RevenueRecordAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item3_revenue_records) {

    override fun convert(holder: BaseViewHolder?, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        // A null holder skips the whole binding.
        holder?.let {
            holder.setText(R.id.mTV1, item.earnTypeName)
            holder.setText(R.id.mTV2, "¥" + BigDecimalUtils.formatAmount(item.profitAmt))
            holder.setText(R.id.mTime, item.payDate)

            data.size
        }
    }
}
