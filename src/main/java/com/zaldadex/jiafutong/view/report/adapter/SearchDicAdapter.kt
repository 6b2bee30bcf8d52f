/*
 * Fills picker rows with dictionary entries, showing each SearchDicItemInfo's label as the row
 * title.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

/**
 * 字典项填充适配器
 */
class SearchDicAdapter : BaseQuickAdapter<SearchDicResponse.SearchDicItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type){
    override fun convert(helper: BaseViewHolder?, item: SearchDicResponse.SearchDicItemInfo) {
        // The item is non-null by declaration; a null holder makes this a no-op.
        helper?.setText(R.id.mTitle,item.label)
    }
}
