/*
 * Fills each merchant trade row with the merchant name, transaction date, product serial number
 * and transaction amount.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class ShjyAdapter : BaseQuickAdapter<MerchantTradeResponse.MerchantTradeItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shjy) {
    override fun convert(helper: BaseViewHolder, item: MerchantTradeResponse.MerchantTradeItemInfo) {
        helper.setText(R.id.mName, item.merName)
        helper.setText(R.id.mDate, item.txpDate)
        helper.setText(R.id.mSN, item.productSn)
        // The amount goes through BigDecimalUtils.formatAmount and then gets the yuan sign 元
        // appended as a suffix.
        helper.setText(R.id.mAmount, BigDecimalUtils.formatAmount(item.txnAmt) + "元")
    }
}
