/*
 * Binds each merchant payment-channel row: the channel name, plus a status label, colour, arrow
 * icon and row tap behaviour chosen from the channel's status code. BaseQuickAdapter calls convert
 * for each visible row, and mContext is the adapter's context used to resolve colours.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse

/**
 * @Description : 支付通道管理
 */
class PaymentManageAdapter : BaseQuickAdapter<MerchantChannelListResponse.MerchantChannelItemInfo, BaseViewHolder>(R.layout.mine_layout_payment_manage_item) {

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: MerchantChannelListResponse.MerchantChannelItemInfo) {
        holder.setText(R.id.mName, item.channelName)
        // Only codes "0" to "4" are handled; any other code sets none of the status text, colour,
        // arrow or click state in this method.
        when (item.payChannelStatus) {
            "0" -> {
                holder.setText(R.id.mStatus2, "已开通")
                holder.setTextColor(R.id.mStatus2, mContext.resources.getColor(R.color.uploadQualification1))
                holder.getView<ImageView>(R.id.mRightIV).visibility = View.VISIBLE
                // addOnClickListener registers the row container as a child view, so taps reach
                // the adapter's item-child click listener rather than being handled here.
                holder.addOnClickListener(R.id.mPayManageLL)
            }
            "1" -> {
                holder.setText(R.id.mStatus2, "未开通")
                holder.setTextColor(R.id.mStatus2, mContext.resources.getColor(R.color.uploadQualification2))
                holder.getView<ImageView>(R.id.mRightIV).visibility = View.VISIBLE
                holder.addOnClickListener(R.id.mPayManageLL)
            }
            "2" -> {
                holder.setText(R.id.mStatus2, "审核中")
                holder.setTextColor(R.id.mStatus2, mContext.resources.getColor(R.color.paymanage_status_orange))
                holder.getView<ImageView>(R.id.mRightIV).visibility = View.GONE
                // Under review ("2") is the one state that hides the arrow and clears the
                // container's click listener, so the row cannot be tapped; the other branches
                // register it again, which matters because holders are reused across rows.
                holder.getView<View>(R.id.mPayManageLL).setOnClickListener(null)
            }
            "3" -> {
                holder.setText(R.id.mStatus2, "开通失败")
                holder.setTextColor(R.id.mStatus2, mContext.resources.getColor(R.color.paymanage_status_red))
                holder.getView<ImageView>(R.id.mRightIV).visibility = View.VISIBLE
                holder.addOnClickListener(R.id.mPayManageLL)
            }
            "4" -> {
                holder.setText(R.id.mStatus2, "部分开通")
                holder.setTextColor(R.id.mStatus2, mContext.resources.getColor(R.color.paymanage_status_orange))
                holder.getView<ImageView>(R.id.mRightIV).visibility = View.VISIBLE
                holder.addOnClickListener(R.id.mPayManageLL)
            }
        }
    }
}
