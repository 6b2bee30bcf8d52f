/*
 * Binds machine entries into rows with a shared type label, the serial, a status text and a
 * checked or unchecked icon chosen from each item's isCheck flag.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class MachineryAdapter : BaseQuickAdapter<StockDetailResponse.StockDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_machinery) {
    private var type = ""

    override fun convert(helper: BaseViewHolder, item: StockDetailResponse.StockDetailItemInfo) {
        helper.apply {
            setText(R.id.mType, type)
            setText(R.id.mSN, item.productSN)
            // Status "0" shows normal and "1" shows abnormal; any other value sets no text.
            when(item.status) {
                "0" -> setText(R.id.mStatus, "正常")
                "1" -> setText(R.id.mStatus, "异常")
            }
            // Both branches set the icon, so a recycled row never keeps another item's check mark.
            if(item.isCheck) {
                setImageResource(R.id.mIV, R.drawable.mine_icon_checked)
            } else {
                setImageResource(R.id.mIV, R.drawable.mine_icon_unchecked)
            }
        }
    }

    /**
     * The stored value fills mType in every row, not per item.
     */
    fun setType(productSN: String) {
        this.type = productSN
    }
}
