/*
 * Lists the items of a stock order detail on the inbound-quantity view, one row per item showing
 * only its productCode in mTitle.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse

/**
 * function:入库数量
 */
class InstockQuantityAdapter : BaseQuickAdapter<StockOrderDetailResponse.StockOrderDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_instock_quantity) {
    override fun convert(helper: BaseViewHolder, item: StockOrderDetailResponse.StockOrderDetailItemInfo) {
        helper.setText(R.id.mTitle, item.productCode)
    }
}
