/*
 * Binds each stock item to one row of business_layout_rv_item_brand, showing its product name as
 * the title, three stock counts, the channel name and the product number.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

//品牌机具展示
class BrandAdapter : BaseQuickAdapter<StockInfoResponse.StockItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_brand) {
    override fun convert(helper: BaseViewHolder, item: StockInfoResponse.StockItemInfo) {
        helper.setText(R.id.mTitle, item.productName)
        // mTV1, mTV2 and mTV3 hold, in that order, the total, sold and remaining counts for the
        // product.
        helper.setText(R.id.mTV1, item.totalCnt)
        helper.setText(R.id.mTV2, item.saleCnt)
        helper.setText(R.id.mTV3, item.leftCnt)
        helper.setText(R.id.mBrand, item.channelName)
        helper.setText(R.id.mDevice, item.productNO)
    }
}
