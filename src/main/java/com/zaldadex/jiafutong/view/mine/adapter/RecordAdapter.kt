package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class RecordAdapter : BaseQuickAdapter<RevenueRecordResponse.RecordInfo, BaseViewHolder>(R.layout.mine_layout_rv_item3_revenue_records) {

    override fun convert(holder: BaseViewHolder?, item: RevenueRecordResponse.RecordInfo) {
        if (holder != null) {
            holder.setText(R.id.mTV1, item.revenueName)
            // Amount comes from BigDecimalUtils.formatAmount with 元 appended.
            holder.setText(R.id.mTV2, BigDecimalUtils.formatAmount(item.revenue) + "元")

            // The divider is hidden on the last item only
            val listSize = data.size - 1
            // Rows are compared by reference, so only the final entry in the list gets false
            // here, even when other rows share its name.
            if (item === data[listSize]) {
                holder.setVisible(R.id.mLineTV, false)
            } else {
                holder.setVisible(R.id.mLineTV, true)
            }
        }
    }
}
