/*
 * Binds each earnings-detail row: pay date, profit amount with a yuan suffix, order code, a status
 * label from the status code and a source label from the earn type. The source text passes through
 * the sourceName field before it is set on the row.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.StringUtils

class RevenueAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item2_revenue_records) {

    /**
     * Shared by all rows; a row whose earn type is unmatched sets it to an empty name.
     */
    var sourceName = ""

    override fun convert(holder: BaseViewHolder?, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        holder?.let {
            holder.setText(R.id.mDate, item.payDate)
            // The amount text is formatDecimal's result for two places followed by a space and 元.
            holder.setText(R.id.mAmount, StringUtils.formatDecimal(item.profitAmt, 2) + " " + "元")
            holder.setText(R.id.mOrder, item.orderCode)

            // Only "0" (credited) and "1" (not credited) get their own labels; every other status,
            // including null, falls to the failed-transaction label.
            when (item.status) {
                "0" -> {
                    holder.setText(R.id.mStatus, "已入账")
                }
                "1" -> {
                    holder.setText(R.id.mStatus, "未入账")
                }
                else -> {
                    holder.setText(R.id.mStatus, "交易失败")
                }
            }

            // An unknown earn type shows an empty source name
            when (item.earnType) {
                "1" -> {
                    sourceName = "交易分润"
                }
                "3" -> {
                    sourceName = "会员奖励"
                }
                "4" -> {
                    sourceName = "开通奖励"
                }
                "5" -> {
                    sourceName = "交易达标"
                }
                else -> {
                    sourceName = ""
                }
            }
            // After convert returns, sourceName still holds the value of the last row bound.
            holder.setText(R.id.mSource, sourceName)
        }
    }
}
