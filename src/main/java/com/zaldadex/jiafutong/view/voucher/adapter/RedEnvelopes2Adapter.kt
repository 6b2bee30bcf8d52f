/*
 * Binds one red-envelope record to a red_envelopes_item2 row, which uses the *_no view ids. It
 * makes the same three-way choice as the first list adapter: business entries show name and level,
 * unopened entries ("0") show the expire icon with a hidden balance, and all others show amount
 * and remaining balance. It registers no child click, and the next arrow appears only for opened
 * non-business entries.
 */
package com.zaldadex.jiafutong.view.voucher.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse.RedEnvelopesResponseMessage
import com.zaldadex.jiafutong.utils.AppDateUtils

class RedEnvelopes2Adapter : BaseQuickAdapter<RedEnvelopesResponseMessage, BaseViewHolder>(R.layout.red_envelopes_item2) {

    override fun convert(helper: BaseViewHolder?, item: RedEnvelopesResponseMessage?) {

        if (helper == null || item == null) return

        // A business row also hides iv_next, so only the title, business line and dates remain.
        if (!TextUtils.isEmpty(item.busUid)) {
            helper.setVisible(R.id.ll_amount, false)
            helper.setVisible(R.id.ll_bus, true)

            helper.setVisible(R.id.iv_expire_red, false)

            helper.setText(R.id.tev_red_envelopes_title_no, item.cpnName)
            helper.setText(R.id.tev_red_envelopes_balance_no, item.busName + "：V " + item.busRgtLevel)
            helper.setVisible(R.id.iv_next, false)
        } else {
            helper.setText(R.id.tev_red_envelopes_title_no, item.cpnName)
            // iv_next shows only for the exact string "1"; a null or other value hides the arrow
            // even though the else branch below still shows the amount.
            helper.setVisible(R.id.iv_next, item.isOpened == "1")

            // Only "0" counts as unopened; every other value, null included, shows the amount
            // block.
            if (item.isOpened == "0") {
                helper.setVisible(R.id.iv_expire_red, true)
                helper.setVisible(R.id.ll_amount, false)
                helper.setVisible(R.id.ll_bus, false)

                helper.setText(R.id.tev_red_envelopes_balance_no, "可用余额：未拆不可见")
            } else {
                helper.setVisible(R.id.iv_expire_red, false)
                helper.setVisible(R.id.ll_amount, true)
                helper.setVisible(R.id.ll_bus, false)

                helper.setText(R.id.tev_red_envelopes_money_no, item.cpnAmt)
                helper.setText(R.id.tev_red_envelopes_balance_no, "可用余额：" + item.leftAmt + "元")
            }
        }

        // The date range is built the same way as in the first adapter and is written in every
        // branch.
        helper.setText(R.id.tev_red_envelopes_time_no, AppDateUtils.convertDateFormat(item.getDate, "yyyy-MM-dd", "yyyy/MM/d") + "-" + AppDateUtils.convertDateFormat(item.endDate, "yyyy-MM-dd", "yyyy/MM/d"))

    }
}
