/*
 * Binds online trade records into detailed rows: the channel, the bank name with a card suffix,
 * the amount, the order number, a failure remark and a status label. The label's colour, the
 * visible failure panel and the time shown all depend on the status code.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

class PayOrderDetailsAdapter : BaseQuickAdapter<OnlineTradeListResponse.OnlineTradeInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_pay_order_details) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: OnlineTradeListResponse.OnlineTradeInfo?) {
        if (helper != null && item != null) {

            helper.setText(R.id.mNameType, item.channelName)
            val bankSubAccount = item.payCardNo

            var subAccount = ""
            // A non-blank payCardNo becomes a suffix of its last four characters in parentheses,
            // e.g. "6222001234" gives " (1234)". Otherwise the suffix stays empty.
            if(!bankSubAccount.isNullOrBlank()) {
                //显示卡的后四位
                subAccount = " (" + bankSubAccount.substring(bankSubAccount.length - 4, bankSubAccount.length) + ")"
            }
            val bankName = item.bankName
            // The bank row is visible only when both the card suffix and bankName are present. If
            // either is missing, the row is hidden with GONE.
            if(!subAccount.isNullOrBlank()) {
                if(!bankName.isNullOrBlank()) {
                    helper.getView<LinearLayout>(R.id.mBankNameLL).visibility = View.VISIBLE
                } else {
                    helper.getView<LinearLayout>(R.id.mBankNameLL).visibility = View.GONE
                }
            } else {
                helper.getView<LinearLayout>(R.id.mBankNameLL).visibility = View.GONE
            }
            // The text is bankName with the suffix appended, e.g. "Demo Bank (1234)".
            helper.setText(R.id.mBankName, bankName?.plus(subAccount))

            // A missing amount, order number or remark shows as empty text rather than being
            // skipped.
            helper.setText(R.id.mAmount, item.amount ?: "")

            helper.setText(R.id.mOrderNum, item.orderCode ?: "")

            // The remark is always written, but its container ll_faildetail is shown only for
            // failed orders.
            helper.setText(R.id.faildetail, item.remarks ?: "")

            // 订单状态 0-成功  1-处理中  2-失败 3-未支付
            when (item.status) {
                "0" -> {
                    // The time shown depends on the status: payTime for success, txnTime for
                    // processing, and failTime for both failed and unpaid. Other status values
                    // change none of these views.
                    helper.setText(R.id.mStatus, "成功")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#2DA76E"))
                    helper.setVisible(R.id.ll_faildetail, false)

                    helper.setText(R.id.mOrderTime, item.payTime ?: "")
                }
                "1" -> {
                    helper.setText(R.id.mStatus, "处理中")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#b1b1b1"))
                    helper.setVisible(R.id.ll_faildetail, false)

                    helper.setText(R.id.mOrderTime, item.txnTime ?: "")
                }
                "2" -> {
                    helper.setText(R.id.mStatus, "失败")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#EF3C35"))
                    helper.setVisible(R.id.ll_faildetail, true)

                    helper.setText(R.id.mOrderTime, item.failTime ?: "")
                }
                "3" -> {
                    helper.setText(R.id.mStatus, "未支付")
                    helper.setTextColor(R.id.mStatus, Color.parseColor("#b1b1b1"))
                    helper.setVisible(R.id.ll_faildetail, false)

                    helper.setText(R.id.mOrderTime, item.failTime ?: "")
                }
            }
        }
    }
}
