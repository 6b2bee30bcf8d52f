/*
 * Binds online trade records into list rows that show the channel name, the amount, a coloured
 * status label and the transaction time.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

class PayOrderAdapter : BaseQuickAdapter<OnlineTradeListResponse.OnlineTradeInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_pay_order) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: OnlineTradeListResponse.OnlineTradeInfo) {
        // The holder parameter is nullable here, and a null holder skips binding entirely.
        if(helper != null) {

            helper.setText(R.id.mName, item.channelName)

            // The amount is shown exactly as received, with no formatting.
            helper.setText(R.id.mAmount, item.amount)
            // 订单状态 0-成功  1-处理中  2-失败 3-未支付
            when (item.status) {
                "0" -> {
                    // Each listed status writes its label, colour and txnTime. Any status outside
                    // "0" to "3" leaves mStatus and mDate with whatever the view already held,
                    // such as a recycled row's values.
                    helper.setText(R.id.mStatus, "成功")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#2DA76E"))
                    helper.setText(R.id.mDate, item.txnTime)
                }
                "1" -> {
                    helper.setText(R.id.mStatus, "处理中")
                    // Processing and unpaid share the same grey colour.
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#b1b1b1"))
                    helper.setText(R.id.mDate, item.txnTime)
                }
                "2" -> {
                    helper.setText(R.id.mStatus, "失败")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#EF3C35"))
                    helper.setText(R.id.mDate, item.txnTime)
                }
                "3" -> {
                    helper.setText(R.id.mStatus, "未支付")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#b1b1b1"))
                    helper.setText(R.id.mDate, item.txnTime)
                }
            }
        }
    }
}
