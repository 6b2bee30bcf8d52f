/*
 * Binds plain strings into one-line rows, each string shown as the row's title.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R

/**
 * 通码选择渠道商adapter
 */
class ChoiceMerchantAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.report_layout_rv_item_product_type){
    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.setText(R.id.mTitle,item)
    }
}
