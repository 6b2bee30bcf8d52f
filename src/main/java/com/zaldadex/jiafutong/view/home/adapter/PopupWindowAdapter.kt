/*
 * Lists the shipments of an order, each row showing the carrier name with a colon and the tracking
 * code, plus a copy button whose clicks reach the adapter's child-click listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse

class PopupWindowAdapter : BaseQuickAdapter<OrderListResponse.ShipInfoList, BaseViewHolder>(R.layout.item_popup)  {
    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.ShipInfoList?) {
        if (helper!=null&&item!=null){
            helper?.setText(R.id.mTvKuaiDi,item.name+":")
            helper?.setText(R.id.mTvOrderCode,item.shipCode)
            helper?.addOnClickListener(R.id.mCopy)
        }
    }

}
