/*
 * Binds one row of the waiting-orders list: order code, pay type, item count, amount and a status
 * area. An unpaid order has a three-minute payment window measured from orderTime. While the
 * window lasts, a CountdownView counts down and the pay button shows; after it, the row reads as
 * expired. Pay and delete clicks go to the adapter's child-click listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse
import com.zaldadex.jiafutong.utils.AppDateUtils

class OrderWaitAdapter : BaseQuickAdapter<OrderWaitResponse.OrderWaitItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_wait_order) {
    private val dateFormat = "yyyy-MM-dd HH:mm:ss"

    override fun convert(helper: BaseViewHolder, item: OrderWaitResponse.OrderWaitItemInfo) {
        helper.run {
            setText(R.id.mOrder, item.orderCode)
            setText(R.id.mType, item.payType)
            setText(R.id.mNum, item.totalCnt)
            setText(R.id.mAmount, item.totalAmt)
            val countDown: CountdownView = getView(R.id.mDate)
            // orderTime is parsed with dateFormat, and the result is treated as milliseconds
            // because it is compared with System.currentTimeMillis().
            val created = AppDateUtils.date2TimeStamp(item.orderTime, dateFormat).toLong()
            // 1000 * 60 * 3 = 180000 ms. For example, an order created at 10:00:00 and viewed at
            // 10:01:30 gives a delta of 90000, so the countdown starts at 1:30.
            val lifeTime = created + 1000 * 60 * 3
            val now = System.currentTimeMillis()
            when (item.payStatus) {
                "0" -> {
                    val delta = lifeTime - now
                    if (delta > 0) {
                        setText(R.id.mTitle, "剩余时间:")
                        setText(R.id.mStatus, "未支付")
                        // setGone(id, true) makes the view VISIBLE, and setGone(id, false) makes
                        // it GONE.
                        setGone(R.id.mPay,true)
                        countDown.visibility = View.VISIBLE
                        countDown.start(delta)
                    } else {
                        setText(R.id.mTitle, "订单已过期")
                        setText(R.id.mStatus, "已过期")
                        countDown.visibility = View.INVISIBLE
                        setGone(R.id.mPay,false)
                    }
                    setGone(R.id.mDelete,true)
                }
                "1" -> {
                    countDown.visibility = View.INVISIBLE
                    setGone(R.id.mPay,false)
                    setText(R.id.mTitle, "已付款")
                    setText(R.id.mStatus, "已付款")
                    setGone(R.id.mDelete,true)
                }
            }
            addOnClickListener(R.id.mPay)
            addOnClickListener(R.id.mDelete)
        }
    }
}
