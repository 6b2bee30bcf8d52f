/*
 * Renders each merchant cost item as a row with a fee-rule label, the channel name, the
 * transaction rate, the withdrawal fee and, for some channel codes only, a capped fee. The channel
 * name and code are held on the adapter rather than on each item, so one value covers every row.
 * They must be set before rows are bound, or refreshed afterwards.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse.MerchantCostItemInfo
import com.zaldadex.jiafutong.utils.StringUtils

class SignatureManageDetailAdapter : BaseQuickAdapter<MerchantCostItemInfo, BaseViewHolder>(R.layout.mine_layout_payment_manage_item_singnture) {

    private var selectedPosition = 0
    /**
     * Stays empty until setChannelCode is called, so every row bound before then hides the
     * capped-fee field.
     */
    private var channelCode = ""

    private var channelName = ""

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition() = selectedPosition

    fun setChannelName(channelName1: String) {
        channelName = channelName1
    }

    fun setChannelCode(channelCode1: String) {
        channelCode = channelCode1
    }

    /**
     * Builds the label in priority order: an isDefault of "0" wins, then a non-empty ruleStr, then
     * a label assembled from the separate rule fields. If feeRuleCast is null, every check fails
     * and the label is empty.
     */
    override fun convert(helper: BaseViewHolder?, item: MerchantCostItemInfo?) {
        if (helper == null || item == null) return
        var feeName: String? = ""
        if (item.feeRuleCast?.isDefault == "0") {
            feeName = "默认"
        } else if (!TextUtils.isEmpty(item.feeRuleCast?.ruleStr)) {
            feeName = item.feeRuleCast?.ruleStr
        } else {
            // Each later part adds a newline only when the label already has text, so there is
            // never a leading newline; unionType blank, unionSettleType "A" and payBankName "B"
            // give "A\nB".
            if (!item.feeRuleCast?.unionType.isNullOrBlank()) feeName = "${item.feeRuleCast?.unionType}"
            if (!item.feeRuleCast?.unionSettleType.isNullOrBlank()) {
                if (!TextUtils.isEmpty(feeName)) feeName += "\n"
                feeName += item.feeRuleCast?.unionSettleType
            }
            if (!item.feeRuleCast?.payBankName.isNullOrBlank()) {
                if (!TextUtils.isEmpty(feeName)) feeName += "\n"
                feeName += item.feeRuleCast?.payBankName
            }
            if (!item.feeRuleCast?.payCardType.isNullOrBlank()) {
                if (!TextUtils.isEmpty(feeName)) feeName += "\n"
                feeName += item.feeRuleCast?.payCardType
            }
            // Amount bounds become "100-500" when both are set, "100" with only a start of 100,
            // and "500" with only an end of 500.
            if (!item.feeRuleCast?.payAmoutStart.isNullOrBlank()) {
                if (!TextUtils.isEmpty(feeName)) feeName += "\n"
                feeName += if (!item.feeRuleCast?.payAmoutEnd.isNullOrBlank()) "${item.feeRuleCast?.payAmoutStart}-${item.feeRuleCast?.payAmoutEnd}"
                else item.feeRuleCast?.payAmoutStart
            } else {
                if (!item.feeRuleCast?.payAmoutEnd.isNullOrBlank()) {
                    if (!TextUtils.isEmpty(feeName)) feeName += "\n"
                    feeName += item.feeRuleCast?.payAmoutEnd
                }
            }
        }
        helper.setText(R.id.mFeeName, feeName)
        helper.setText(R.id.mChannel, channelName)

        if (!item.rateTran.isNullOrBlank())
            // A blank rate shows "-" instead of a formatted value with two decimals.
            helper.setText(R.id.mFeeValue, StringUtils.formatDecimal(item.rateTran, 2) + "%")
        else helper.setText(R.id.mFeeValue, "-")

        if (!item.rateWithdraw.isNullOrBlank())
            helper.setText(R.id.mWithdrawalFeeValue, StringUtils.formatDecimal(item.rateWithdraw, 2) + "元/笔")
        else helper.setText(R.id.mWithdrawalFeeValue, "-")

        // Only these channels show a capped handling fee
        when(channelCode){
            "80060040", "80060050" ->{
                // Visibility is set in both branches because recycled row views keep the state
                // from their previous binding.
                helper.getView<TextView>(R.id.mCappedHandlingFeeValue).visibility = View.VISIBLE
                if (!item.rateTop.isNullOrBlank()) helper.setText(R.id.mCappedHandlingFeeValue, StringUtils.formatDecimal(item.rateTop, 2) + "元/笔")
                else helper.setText(R.id.mCappedHandlingFeeValue, "-")
            }
            else -> { helper.getView<TextView>(R.id.mCappedHandlingFeeValue).visibility = View.GONE }
        }
    }
}
