/*
 * Lists a brand's product models for selection. Each row shows the product name and one of two
 * panels, chosen by whether the model's activeList has entries.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse

/**
 * function:选择品牌型号
 */
class ChoiceModelAdapter : BaseQuickAdapter<BrandProductResponse.BrandProductItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_choice_model) {

    override fun convert(helper: BaseViewHolder, item: BrandProductResponse.BrandProductItemInfo) {
        helper.setText(R.id.mTitle, item.productName)
        // A non-empty activeList shows mLL3 and hides mLL2, otherwise the reverse.
        if (item.activeList.isNotEmpty()) {
            helper.setVisible(R.id.mLL3, true)
            helper.setVisible(R.id.mLL2, false)
        } else {
            helper.setVisible(R.id.mLL2, true)
            helper.setVisible(R.id.mLL3, false)
        }
        // Taps on mHeader and mLL3 reach the adapter's child-click listener, so the screen tells
        // them apart by view id. mLL2 is given no child-click registration.
        helper.addOnClickListener(R.id.mHeader)
        helper.addOnClickListener(R.id.mLL3)
    }
}
