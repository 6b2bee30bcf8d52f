/*
 * Shows stock movement records, one row per order with product details, the counterpart office,
 * the operation type as text, the order code, date and time, and the count. Whether the
 * counterpart shown is the source or the target office depends on the direction passed to
 * setDirection.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse

//入库记录
class EntryRecordAdapter : BaseQuickAdapter<StockOrderResponse.StockOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_entry_record) {

    /**
     * A value of 0 labels and shows fromOfficeName; any other value shows toOfficeName. Changing
     * it does not refresh rows that are already bound.
     */
    private var direction: Int = 0

    override fun convert(helper: BaseViewHolder, item: StockOrderResponse.StockOrderItemInfo) {
        helper.setText(R.id.mTitle, item.productName)
        helper.setText(R.id.mBrand, item.channelName)
        helper.setText(R.id.mBrandType, item.productType)
        helper.setText(R.id.mDevice, item.productNO)
        if (direction == 0) {
            helper.setText(R.id.mSourceName, "来源机构  :")
            helper.setText(R.id.mSource, item.fromOfficeName)
        } else {
            helper.setText(R.id.mSourceName, "目标机构  :")
            helper.setText(R.id.mSource, item.toOfficeName)
        }
        // The listed 1x codes get inbound labels and the 2x codes outbound ones. Any other code is
        // shown as its own text, so "11" appears as "11".
        val type = when (item.operType) {
            "10" -> "手动入库"
            "12" -> "转让入库"
            "13" -> "购买入库"

            "20" -> "销售出库"
            "21" -> "转让出库"
            "22" -> "删除出库"

            else -> item.operType.toString()
        }
        helper.setText(R.id.mType, type)
        helper.setText(R.id.mOrderNum, item.orderCode)
        helper.setText(R.id.mTime, item.actualDate + " " + item.actualTime)
        helper.setText(R.id.mNum, item.totalCnt)
    }
    fun setDirection(direction: Int) {
        this.direction = direction
    }
}
