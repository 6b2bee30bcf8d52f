/*
 * Shows one transaction per row with its reference number, amount, time, transaction type, card
 * type and card number, plus a details button.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse

class TerminalTransactionDetailAdapter : BaseQuickAdapter<GZJHZMerchantOrderResponse.GZJHZMerchantOrderItemInfo, BaseViewHolder>(
    R.layout.terminal_transaction_detail_adapter_layout){
    override fun convert(helper: BaseViewHolder?, item: GZJHZMerchantOrderResponse.GZJHZMerchantOrderItemInfo) {
        helper?.setText(R.id.mOrderNumber,item.referenceNo)
        // The ￥ sign is added by string concatenation, so the amount appears in its own text form,
        // unformatted.
        helper?.setText(R.id.mAmount,"￥"+ item.transAmt)
        helper?.setText(R.id.mTime,item.transTime)
        helper?.setText(R.id.mType,item.transType)
        helper?.setText(R.id.mCardType,item.cardType)
        helper?.setText(R.id.mCardNumber,item.cardNo)
        // Only the details view is registered for child clicks; taps elsewhere on the row go to
        // the ordinary item click listener, if one is set.
        helper?.addOnClickListener(R.id.mDetils)
    }
}
