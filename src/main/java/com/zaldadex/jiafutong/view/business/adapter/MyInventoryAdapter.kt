/*
 * Binds stock summary items into rows showing product name, channel, type, product number and the
 * total, remaining and sold counts.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse

class MyInventoryAdapter : BaseQuickAdapter<StockInfoResponse.StockItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_my_inventory) {
    override fun convert(helper: BaseViewHolder, item: StockInfoResponse.StockItemInfo) {
        helper.apply {
            setText(R.id.mTitle, item.productName)
            setText(R.id.mBrand, item.channelName)
            setText(R.id.mBrandType, item.productType)
            setText(R.id.mDevice, item.productNO)
            setText(R.id.mTV1, item.totalCnt)
            setText(R.id.mTV2, item.leftCnt)
            setText(R.id.mTV3, item.saleCnt)
            // Registers rlNext as a child click, so taps reach the adapter's item child click
            // listener with this row's position rather than the whole-row listener.
            addOnClickListener(R.id.rlNext) // 点击事件
        }
    }

}
