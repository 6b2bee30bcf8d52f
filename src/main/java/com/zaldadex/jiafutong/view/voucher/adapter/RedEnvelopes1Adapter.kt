/*
 * Binds one red-envelope record to a red_envelopes_item1 row and picks one of three layouts. A
 * non-empty busUid shows the ll_bus block with the business name and level. Otherwise, an isOpened
 * of "0" shows the unopened icon and hides the balance, and any other value shows the coupon
 * amount and remaining balance. The title, the help-icon click and the validity date range are set
 * for every row.
 */
package com.zaldadex.jiafutong.view.voucher.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse.RedEnvelopesResponseMessage
import com.zaldadex.jiafutong.utils.AppDateUtils

class RedEnvelopes1Adapter : BaseQuickAdapter<RedEnvelopesResponseMessage, BaseViewHolder>(R.layout.red_envelopes_item1) {

    override fun convert(helper: BaseViewHolder?, item: RedEnvelopesResponseMessage?) {

        if (helper == null || item == null) return

        // Business entries come before the opened state; isOpened is never checked in this branch.
        if (!TextUtils.isEmpty(item.busUid)) {
            helper.setVisible(R.id.ll_amount, false)
            helper.setVisible(R.id.ll_bus, true)

            helper.setVisible(R.id.iv_no_open_red, false)
            helper.setText(R.id.tev_red_envelopes_balance, item.busName + "：V " + item.busRgtLevel)

        } else {

            // Only the exact string "0" counts as unopened; null or any other value falls to the
            // opened branch.
            if (item.isOpened == "0") {
                helper.setVisible(R.id.ll_amount, false)
                helper.setVisible(R.id.ll_bus, false)
                helper.setVisible(R.id.iv_no_open_red, true)

                helper.setText(R.id.tev_red_envelopes_balance, "可用余额：未拆不可见")
            } else {
                helper.setVisible(R.id.ll_amount, true)
                helper.setVisible(R.id.iv_no_open_red, false)
                helper.setVisible(R.id.ll_bus, false)

                helper.setText(R.id.tev_red_envelopes_money, item.cpnAmt)
                helper.setText(R.id.tev_red_envelopes_balance, "可用余额：" + item.leftAmt + "元")
            }

        }

        // Registers the help icon as a child view, so taps on it reach the host's
        // OnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.img_red_envelopes_help)


        helper.setText(R.id.tev_red_envelopes_title, item.cpnName)
        // Both dates are passed with the input pattern yyyy-MM-dd and the output pattern
        // yyyy/MM/d, then joined by a hyphen, so a start of 2020-03-05 is meant to appear as
        // 2020/03/5.
        helper.setText(R.id.tev_red_envelopes_time, AppDateUtils.convertDateFormat(item.getDate, "yyyy-MM-dd", "yyyy/MM/d") + "-" + AppDateUtils.convertDateFormat(item.endDate, "yyyy-MM-dd", "yyyy/MM/d"))
    }
}
