/*
 * Binds each arrival-record row with its amount and pay time, plus a status label whose text and
 * color are chosen from the record's status code.
 */
package com.zaldadex.jiafutong.view.quick.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

//到帐记录的adapter
class TradeRecordsAdapter : BaseQuickAdapter<OnlineTradeListResponse.OnlineTradeInfo, BaseViewHolder>
(R.layout.quick_item_layout_trade_records) {

    /**
     * Looks up the color resource id through the context to get an actual color value, because
     * setTextColor expects a color and not a resource id.
     */
    private fun setStatusColor(holder: BaseViewHolder, drawStatus: String, cashTvColorShRefuse: Int, b: Boolean) {
        holder.setText(R.id.mStatus, drawStatus)
        holder.setTextColor(R.id.mStatus, this.mContext.resources.getColor(cashTvColorShRefuse))
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?, item: OnlineTradeListResponse.OnlineTradeInfo) {
        helper?.let {
            it.setText(R.id.mAmount, item.amount)
            it.setText(R.id.mDate, item.payTime)
            // Status "1" shows processing and "0" shows success; any other value falls through to
            // failure.
            when (item.status) {
                "1" -> setStatusColor(helper, "处理中", R.color.cash_tv_color_hand, false)
                "0" -> setStatusColor(helper, "成功", R.color.cash_tv_color_through, false)
                else -> setStatusColor(helper, "失败", R.color.cash_tv_color_fail, false)
            }
        }
    }
}
