/*
 * Lists profit types, one row per MerFeeCfgItemInfo showing its profitType.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse

/**
 * 分润类型
 */
class ProfitTypeAdapter : BaseQuickAdapter<MerFeeCfgResponse.MerFeeCfgItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type){
    /**
     * The item is declared non-null, so only a null holder makes this bind do nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        helper?.setText(R.id.mTitle,item.profitType)
    }
}
