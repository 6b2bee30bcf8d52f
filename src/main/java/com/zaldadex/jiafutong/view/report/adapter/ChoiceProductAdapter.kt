/*
 * Lists product types by typeName, one row per BrandChannelProductItemInfo, in the same row layout
 * used by the other picker adapters here.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse

/**
 * 通码选择产品适配器
 */
class ChoiceProductAdapter :
    BaseQuickAdapter<BrandChannelProductTypeResponse.BrandChannelProductItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {
    override fun convert(helper: BaseViewHolder?, item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo?) {

        // A null item still reaches setText, so a null title is passed on instead of the row being
        // skipped.
        helper?.setText(R.id.mTitle, item?.typeName)
    }
}
