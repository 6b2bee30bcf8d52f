/*
 * Renders one fee-rate row per merchant channel cost item: a label built from the item's fee rule,
 * the transaction rate, the per-withdrawal fee and, for two merchant status codes, a capped fee.
 * The owner sets statusCode before the list binds. convert reads it on every row, so changing it
 * later takes effect only when rows are rebound.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.utils.StringUtils

/**
 * 费率管理详细adapter
 */
class PayManageDetailAdapter : BaseQuickAdapter<MerchantChannelListResponse.MerchantCostItemInfo, BaseViewHolder>(R.layout.mine_layout_payment_manage_item_detail) {

    var position: Int = 0

    //商户的状态
    var statusCode: String = ""

    /**
     * Nothing is bound when either the holder or the item is null.
     */
    override fun convert(helper: BaseViewHolder?, item: MerchantChannelListResponse.MerchantCostItemInfo?) {
        if(helper != null && item != null) {
            var feeName = ""
            // When isDefault is "0", the label is the fixed default text and no other rule
            // field is read. Otherwise a non-empty ruleStr is used as it stands.
            if (item.feeRuleCast?.isDefault == "0") {
                feeName = "默认"
            } else {
                // With no ruleStr, the label puts each non-blank rule part on its own line in a
                // fixed order: union type, settle type, bank name, card type, then amount range.
                // If feeRuleCast is null, every part is blank and the label is empty.
                if(!TextUtils.isEmpty(item.feeRuleCast?.ruleStr)) {
                    feeName = item.feeRuleCast?.ruleStr ?: ""
                } else {
                    if(!item.feeRuleCast?.unionType.isNullOrBlank()) {
                        feeName += item.feeRuleCast?.unionType
                    }
                    if(!item.feeRuleCast?.unionSettleType.isNullOrBlank()) {
                        // A newline goes in only after earlier text, so the label never starts
                        // with a line break.
                        if(!TextUtils.isEmpty(feeName)) {
                            feeName += "\n"
                        }
                        feeName += "${item.feeRuleCast?.unionSettleType}"
                    }
                    if(!item.feeRuleCast?.payBankName.isNullOrBlank()) {
                        if(!TextUtils.isEmpty(feeName)) {
                            feeName += "\n"
                        }
                        feeName += "${item.feeRuleCast?.payBankName}"
                    }
                    if(!item.feeRuleCast?.payCardType.isNullOrBlank()) {
                        if(!TextUtils.isEmpty(feeName)) {
                            feeName += "\n"
                        }
                        feeName += "${item.feeRuleCast?.payCardType}"
                    }
                    // For the amount bounds, having both gives "start-end", e.g. "100-5000";
                    // having only one gives that value alone. With union type "A" and only
                    // payAmoutEnd "5000", the label is "A\n5000".
                    if(!item.feeRuleCast?.payAmoutStart.isNullOrBlank()) {
                        if(!TextUtils.isEmpty(feeName)) {
                            feeName += "\n"
                        }
                        if(!item.feeRuleCast?.payAmoutEnd.isNullOrBlank()) {
                            feeName += "${item.feeRuleCast?.payAmoutStart}-${item.feeRuleCast?.payAmoutEnd}"
                        } else {
                            feeName += "${item.feeRuleCast?.payAmoutStart}"
                        }
                    } else {
                        if(!item.feeRuleCast?.payAmoutEnd.isNullOrBlank()) {
                            if(!TextUtils.isEmpty(feeName)) {
                                feeName += "\n"
                            }
                            feeName += "${item.feeRuleCast?.payAmoutEnd}"
                        }
                    }
                }
            }
            helper.setText(R.id.mFeeName, feeName)

            // A blank rate shows "-". Otherwise it is formatted by StringUtils.formatDecimal with
            // 2 decimals and given its unit suffix.
            if(!item.rateTran.isNullOrBlank()) {
                helper.setText(R.id.mFeeValue, StringUtils.formatDecimal(item.rateTran, 2) + "%")
            } else {
                helper.setText(R.id.mFeeValue, "-")
            }
            if(!item.rateWithdraw.isNullOrBlank()) {
                helper.setText(R.id.mWithdrawalFeeValue, StringUtils.formatDecimal(item.rateWithdraw, 2) + "元/笔")
            } else {
                helper.setText(R.id.mWithdrawalFeeValue, "-")
            }
            // Only these two status codes show the capped fee. Every other value, including the
            // empty default, hides it with GONE, so recycled rows do not keep it.
            if(statusCode == "80060040" || statusCode == "80060050") {
                //这两种状态显示封顶手续费
                helper.getView<TextView>(R.id.mCappedHandlingFeeValue).visibility = View.VISIBLE
                if(!item.rateTop.isNullOrBlank()) {
                    helper.setText(R.id.mCappedHandlingFeeValue, StringUtils.formatDecimal(item.rateTop, 2) + "元/笔")
                } else {
                    helper.setText(R.id.mCappedHandlingFeeValue, "-")
                }
            } else {
                helper.getView<TextView>(R.id.mCappedHandlingFeeValue).visibility = View.GONE
            }
        }
    }

}
