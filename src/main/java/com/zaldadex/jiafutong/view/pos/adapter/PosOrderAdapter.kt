/*
 * Fills one row of a merchant trade list from a MerchantTradeResponse.MerchantTradeItemInfo each
 * time the BaseQuickAdapter binds a pos_layout_rv_item_order view. convert maps the txnType code
 * to a payment-channel label, writes the formatted amount, order number and trade time, then maps
 * the status code to a label and a text color. No state is kept between rows, so every value shown
 * comes from the item passed in.
 */
package com.zaldadex.jiafutong.view.pos.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class PosOrderAdapter :
    BaseQuickAdapter<MerchantTradeResponse.MerchantTradeItemInfo, BaseViewHolder>(R.layout.pos_layout_rv_item_order) {

    @SuppressLint("ResourceAsColor")
    public override fun convert(
        helper: BaseViewHolder,
        item: MerchantTradeResponse.MerchantTradeItemInfo
    ) {
        // Values outside "1" to "5" clear the text on mNameType.
        when (item.txnType) {
            "1" -> helper.setText(R.id.mNameType, "刷卡")  //交易类型1-刷卡 2-微信 3-支付宝 4-银联二维码 5-QQ钱包
            "2" -> helper.setText(R.id.mNameType, "微信")
            "3" -> helper.setText(R.id.mNameType, "支付宝")
            "4" -> helper.setText(R.id.mNameType, "银联二维码")
            "5" -> helper.setText(R.id.mNameType, "qq钱包")
            else -> helper.setText(R.id.mNameType, "")
        }

        var orderCodeStyle = ""
        item.orderCode.let {
            if (!it.isNullOrBlank()) { //去后四位
                val start = item.orderCode!!.length - 4
                val end = item.orderCode!!.length
                orderCodeStyle = " (${item.orderCode!!.substring(start, end)})"
            }
        }

        // These chained setters all act on the same holder. The amount goes through
        // BigDecimalUtils.formatAmount, and a null orderCode or txpDate is shown as an empty
        // string rather than passed on as null.
        helper.setText(com.pos.fuyu.R.id.mAmount, BigDecimalUtils.formatAmount(item.txnAmt))
            .setText(R.id.mOrderNum, item.orderCode ?: "")
            .setText(R.id.mOrderTime, item.txpDate ?: "")

        // "0" and "1" set mStatus text and color; any other status clears its text.
        when (item.status) {
            "0" -> {
                // Status "0" shows the success label and "1" the failure label. Each has its own
                // fixed color, parsed from a hex string on every bind.
                helper.setText(com.jiahe.jiafutong.R.id.mStatus, "成功")
                helper.setTextColor(com.jiahe.jiafutong.R.id.mStatus,Color.parseColor("#16774A"))
            }

            "1" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mStatus, "失败")
                helper.setTextColor(com.jiahe.jiafutong.R.id.mStatus,Color.parseColor("#FF562D"))
            }

            else -> helper.setText(com.jiahe.jiafutong.R.id.mStatus, "")
        }
    }
}
