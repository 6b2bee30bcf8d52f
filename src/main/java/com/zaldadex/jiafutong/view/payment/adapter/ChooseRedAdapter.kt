/*
 * Binds a list of coupons a user can pick from, showing name, expiry date, amount, spending
 * threshold and channel. Usable coupons (isUse true) get the full color set and a check icon that
 * reflects selectedUid. Unusable coupons get one muted color throughout and are always shown
 * unchecked. selectedUid is read only while a row binds, so the host must refresh the adapter
 * after changing it.
 */
package com.zaldadex.jiafutong.view.payment.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.utils.TimeUtile

class ChooseRedAdapter :
    BaseQuickAdapter<TradeOrderCpnResponse.TradeOrderCpnItem, BaseViewHolder>(R.layout.item_choose_red) {

    override fun convert(
        helper: BaseViewHolder,
        item: TradeOrderCpnResponse.TradeOrderCpnItem
    ) {
        helper.setText(R.id.tvRedContent, item.cpnName)
        helper.setText(
            R.id.mTvData,
            "有效期 " + TimeUtile.formatTime(item.endDate.toLong(), "yyyy-MM-dd")
        )
        helper.setText(
            R.id.mTvAmount,
            item.cpnAmt.replace(".00", "").toString()
        )
        // A reachAmt of "100.00" produces "满100可使用".
        helper.setText(R.id.mTvCondition, "满${item.reachAmt.replace(".00", "")}可使用")
        helper.setText(R.id.mTvUseType, "适用范围：${item.channelCode}")
        if (item.isUse) {
            helper.setTextColor(
                R.id.tvRedContent,
                Color.parseColor("#323233")
            )
            helper.setTextColor(
                R.id.mTvData,
                Color.parseColor("#909299")
            )
            helper.setTextColor(
                R.id.mTvAmount,
                Color.parseColor("#FF4209")
            )
            helper.setTextColor(
                R.id.mTvCondition,
                Color.parseColor("#FF4209")
            )
            helper.setTextColor(
                R.id.mTvUseType,
                Color.parseColor("#B1B1B1")
            )
            helper.setTextColor(
                R.id.mTvleft,
                Color.parseColor("#FF4209")
            )
            helper.setBackgroundRes(R.id.mIvLable, R.drawable.icon_exclusive)
            // Only a usable coupon whose uid equals selectedUid gets the checked icon, so at most
            // one kind of uid appears selected at a time.
            if (selectedUid == item.uid) {
                helper.setImageResource(R.id.mIvCheck, R.drawable.icon_red_check)
            } else {
                helper.setImageResource(R.id.mIvCheck, R.drawable.icon_red_uncheck)
            }
        } else {
            helper.setTextColor(
                R.id.tvRedContent,
                Color.parseColor("#D4D4D4")
            )
            helper.setTextColor(
                R.id.mTvData,
                Color.parseColor("#D4D4D4")
            )
            helper.setTextColor(
                R.id.mTvAmount,
                Color.parseColor("#D4D4D4")
            )
            helper.setTextColor(
                R.id.mTvCondition,
                Color.parseColor("#D4D4D4")
            )
            helper.setTextColor(
                R.id.mTvUseType,
                Color.parseColor("#D4D4D4")
            )
            helper.setTextColor(
                R.id.mTvleft,
                Color.parseColor("#D4D4D4")
            )
            helper.setBackgroundRes(R.id.mIvLable, R.drawable.icon_unexclusive)
            // An unusable coupon shows unchecked even if its uid equals selectedUid.
            helper.setImageResource(R.id.mIvCheck, R.drawable.icon_red_uncheck)
        }
    }

    /**
     * 选中红包的uid
     */
    var selectedUid: String = ""
    interface OnItemClickListener
}
