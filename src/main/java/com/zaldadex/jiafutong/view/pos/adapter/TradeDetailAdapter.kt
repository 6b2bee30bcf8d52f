/*
 * Binds each MobilePosPayListResponse.MobilePosPayInfo to a pos_item_layout_trade_detail row.
 * Amount and pay time are written as given, and the status code becomes a label and color through
 * setStatusView.
 */
package com.zaldadex.jiafutong.view.pos.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse

class TradeDetailAdapter :
    BaseQuickAdapter<MobilePosPayListResponse.MobilePosPayInfo, BaseViewHolder>(R.layout.pos_item_layout_trade_detail) {

    @SuppressLint("ResourceAsColor")
    public override fun convert(helper: BaseViewHolder?, item: MobilePosPayListResponse.MobilePosPayInfo) {
        // A null holder leaves the row untouched.
        if (helper != null) {
            helper.setText(com.pos.fuyu.R.id.mAmount, item.amount)
                .setText(com.jiahe.jiafutong.R.id.mDate, item.payTime)
            // "0" maps to success and "1" to processing. Any other value, null included, falls to
            // the failure label.
            when (item.status) {
                "0" -> setStatusView(
                    helper,
                    "成功",
                    R.color.cash_tv_color_through,
                    false
                )
                "1" -> setStatusView(
                    helper,
                    "处理中",
                    R.color.cash_tv_color_hand,
                    false
                )
                else -> setStatusView(helper, "失败", R.color.cash_tv_color_fail, false)
            }
        }
    }

    /**
     * Sets the mStatus text and color together. The color argument is a resource id, resolved
     * through mContext resources.
     */
    private fun setStatusView(
        helper: BaseViewHolder,
        drawStatus: String?,
        cashTvColorShRefuse: Int,
        flag: Boolean
    ) {
        helper.setText(com.jiahe.jiafutong.R.id.mStatus, drawStatus)
            .setTextColor(
                com.jiahe.jiafutong.R.id.mStatus,
                mContext.resources.getColor(cashTvColorShRefuse)
            )
    }
}
