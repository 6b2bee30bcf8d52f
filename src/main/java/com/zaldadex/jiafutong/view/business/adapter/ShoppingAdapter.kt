/*
 * Binds trade order entries into rows by copying time, order, order type, machine name, score,
 * status and money straight into their text views, with no formatting, value mapping or click
 * handling.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.TradeOrderResponse

class ShoppingAdapter : BaseQuickAdapter<TradeOrderResponse.TradeOrderInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_3) {
    override fun convert(helper: BaseViewHolder, item: TradeOrderResponse.TradeOrderInfo) {
        helper.apply {
            setText(R.id.mTime, item.time)
            setText(R.id.mOrder, item.order)
            setText(R.id.mOrderType, item.orderType)
            setText(R.id.mMachinesName, item.machinesName)
            setText(R.id.mScore, item.score)
            setText(R.id.mStatus, item.status)
            setText(R.id.mMoney, item.money)
        }
    }
}
