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

            // The divider is hidden on the item whose name matches the last item's
            val listSize = data.size - 1
            // Rows are compared by name, so any row sharing the last row's name also gets false
            // here, not only the final position.
            if (item.revenueName == data[listSize].revenueName) {
                holder.setVisible(R.id.mLineTV, false)
            } else {
                holder.setVisible(R.id.mLineTV, true)
            }
        }
    }
}
