/*
 * Fills the order-details block of one order with its order code, pay type, and order, pay and
 * ship times. Each of the five rows is shown only when its value is non-empty. All five texts are
 * then set either way, so a hidden row still holds the value it was given.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse

class OrderBottomAdapter : BaseQuickAdapter<OrderListResponse.OrderItemInfo, BaseViewHolder>(R.layout.item_order_bottom)  {
    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.OrderItemInfo?) {
        item?.let {
            // TextUtils.isEmpty is true for null as well as for "", so a missing field hides its
            // row; BaseViewHolder.setVisible(false) makes the view INVISIBLE, so the row keeps its
            // space in the layout.
            if (TextUtils.isEmpty(it.orderCode)) {
                helper?.setVisible(R.id.llOrder, false)
            } else {
                helper?.setVisible(R.id.llOrder, true)
            }
            if (TextUtils.isEmpty(it.payType)) {
                helper?.setVisible(R.id.llPayType, false)
            } else {
                helper?.setVisible(R.id.llPayType, true)
            }
            if (TextUtils.isEmpty(it.orderTime)) {
                helper?.setVisible(R.id.llOrderTime, false)
            } else {
                helper?.setVisible(R.id.llOrderTime, true)
            }
            if (TextUtils.isEmpty(it.payTime)) {
                helper?.setVisible(R.id.llpayTime, false)
            } else {
                helper?.setVisible(R.id.llpayTime, true)
            }
            if (TextUtils.isEmpty(it.shipTime)) {
                helper?.setVisible(R.id.llSendTime, false)
            } else {
                helper?.setVisible(R.id.llSendTime, true)
            }

            helper?.setText(R.id.tvOrder, it.orderCode)
            helper?.setText(R.id.tvPayType, it.payType)
            helper?.setText(R.id.mTvOrderTime, it.orderTime)
            helper?.setText(R.id.tvPayOrder, it.payTime)
            helper?.setText(R.id.tvSendTime, it.shipTime)


        }
    }

}
