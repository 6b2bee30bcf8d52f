/*
 * Fills picker rows with SearchDicItemInfo labels, binding exactly as SearchDicAdapter does but as
 * a separate type.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

/**
 * 结算方式填充adapter
 */
class SettlementModeAdapter : BaseQuickAdapter<SearchDicResponse.SearchDicItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {
    override fun convert(helper: BaseViewHolder?, item: SearchDicResponse.SearchDicItemInfo) {
        // Only the label is shown; other fields of the entry are not used here.
        helper?.setText(R.id.mTitle,item.label)
    }
}
