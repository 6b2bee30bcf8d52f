/*
 * Lists terminals, each row showing a serial number and an office code plus detail and unbind
 * buttons whose taps the hosting screen handles.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class TerminalBindAdapter : BaseQuickAdapter<StockDetailResponse.StockDetailItemInfo, BaseViewHolder>(R.layout.terminal_bind_adapter_item_layout){
    override fun convert(helper: BaseViewHolder?, item: StockDetailResponse.StockDetailItemInfo) {
        helper?.setText(R.id.mTerminalnum,item.productSN)
        helper?.setText(R.id.mMerchantsNum,item.fromOfficeCode)

        // mDetils and mUnbind are both passed to addOnClickListener on every bind.
        helper?.addOnClickListener(R.id.mDetils)
        // Taps on these views reach the adapter's item-child click listener, not the item click
        // listener, so the caller tells them apart by view id.
        helper?.addOnClickListener(R.id.mUnbind)
    }
}
