/*
 * Binds order rows that show each order's first product, a status label and action buttons chosen
 * from orderStatus, payStatus and shipStatus. Each unpaid order gets a live payment countdown.
 * That CountDownTimer is kept in countdownTimers, keyed by the view holder's hashCode, and is
 * replaced whenever the holder is rebound. When the countdown ends it reports through
 * UpdateListener. The owner supplies the listener and can stop every pending countdown with
 * cancelAllTimers.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.graphics.Color
import android.os.CountDownTimer
import android.util.SparseArray
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.TimeUtile

class ShoppingOrderAdapter(private var updateListener: UpdateListener) :
    BaseQuickAdapter<OrderListResponse.OrderItemInfo, BaseViewHolder>(R.layout.item_shopping_order) {

    /**
     * Maps a holder's hashCode to the timer that writes into that holder's payTime view. put
     * overwrites the old key, so there is one entry per holder.
     */
    private val countdownTimers = SparseArray<CountDownTimer>()

    /**
     * Cancels every stored timer by walking the array by index; entries stay in the array, and
     * cancelling one again later does no harm.
     */
    fun cancelAllTimers() {
        // 遍历所有父布局的键，并取消对应的定时器
        for (key in 0 until countdownTimers.size()) {
            countdownTimers[countdownTimers.keyAt(key)].cancel() // 取消定时器
        }
    }

    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.OrderItemInfo?) {
        item?.let {
            helper?.setText(R.id.mTvOrderId, "订单编号：${it.orderCode}")
            // Only the first detail line is shown. With an empty detailList, the product views
            // keep the values of the order this holder showed before.
            if (it.detailList.isNotEmpty()) {
                helper?.setText(R.id.mTvGoodsName, it.detailList[0].productName)
                helper?.setText(R.id.mTvPrice, "¥ ${it.detailList[0].unitAmt}")
                helper?.setText(R.id.mTvNum, "x ${it.detailList[0].buyCnt}")
                helper?.getView<SimpleDraweeView>(R.id.mIvThumb)
                    ?.let { view ->
                        FrescoUtils.loadImage(it.detailList[0].productListUrl ?: "", view)
                    }
            }
            helper?.setText(R.id.mTvpayTime, it.orderTime)
            // A recycled holder may still own a running timer from another order. Cancelling it
            // first stops its ticks from overwriting payTime on this row, whatever the new status
            // is.
            helper?.let { h -> countdownTimers[h.hashCode()]?.cancel() } //取消该行原有定时器
            if (it.orderStatus == "0") { //订单未取消
                if (it.payStatus == "0") { //待支付
                    // setGone(id, true) shows a view and setGone(id, false) removes it from
                    // layout, while setVisible switches between visible and invisible.
                    helper?.setGone(R.id.payTime, true)
                    val countDownTimer =
                        countdownTimers[helper?.hashCode()!!] //获取当前订单绑定的定时器
                    countDownTimer?.cancel() //取消原有定时器

                    // Remaining payment time in milliseconds, counted from orderTime parsed with
                    // this pattern. Zero or less starts no timer and hides the countdown.
                    val convertTime =
                        TimeUtile.getRemainingTime(it.orderTime, "yyyy-MM-dd HH:mm:ss")
                    if (convertTime > 0) {
                        val newCountDownTimer = object : CountDownTimer(convertTime, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                val convertNewTime = TimeUtile.formatRemainingTime(millisUntilFinished)
                                helper?.setText(R.id.payTime, convertNewTime)
                            }

                            override fun onFinish() {
                                //倒计时结束，通知监听器
                                updateListener.onCountdownFinish()
                            }
                        }.start()
                        countdownTimers.put(helper?.hashCode()!!, newCountDownTimer) // 存储定时器引用到对应父布局的键
                    } else {
                        helper?.setGone(R.id.payTime, false)
                    }
                    helper?.setVisible(R.id.llOrder, true)
                    helper?.setText(R.id.mTvState, "待付款")
                    helper?.setTextColor(
                        R.id.mTvState,
                        ContextCompat.getColor(mContext, R.color.common_theme_color)
                    )
                    helper?.setGone(R.id.cancleOrder, true)
                    helper?.setGone(R.id.changeOrder, true)
                    helper?.setGone(R.id.goToPay, true)
                    // Unpaid orders show all three buttons, with the change button grey on a grey
                    // selector. Paid but unshipped orders keep only that button, in white on the
                    // theme selector.
                    helper?.setTextColor(R.id.changeOrder, Color.parseColor("#ff303133"))
                    helper?.setBackgroundRes(R.id.changeOrder, R.drawable.res_textview_bg_color_selector_b1b1b1)
                } else { //已支付
                    helper?.setGone(R.id.payTime, false)
                    if (it.shipStatus == "0") { //待发货
                        helper?.setVisible(R.id.llOrder, true)
                        helper?.setText(R.id.mTvState, "待发货")
                        helper?.setTextColor(
                            R.id.mTvState,
                            ContextCompat.getColor(mContext, R.color.common_theme_color)
                        )
                        helper?.setGone(R.id.cancleOrder, false)
                        helper?.setGone(R.id.changeOrder, true)
                        helper?.setTextColor(R.id.changeOrder, Color.WHITE)
                        helper?.setGone(R.id.goToPay, false)
                        helper?.setBackgroundRes(R.id.changeOrder, R.drawable.res_textview_bg_color_selector)
                    } else {
                        // Shipped orders hide the whole action row and show a grey completed
                        // label.
                        helper?.setVisible(R.id.llOrder, false)
                        helper?.setText(R.id.mTvState, "已完成")
                        helper?.setTextColor(R.id.mTvState, Color.parseColor("#B1B1B1"))
                    }
                }
            } else {
                // Any orderStatus other than "0" is shown as cancelled, with no countdown and no
                // actions.
                helper?.setGone(R.id.payTime, false)
                helper?.setVisible(R.id.llOrder, false)
                helper?.setTextColor(R.id.mTvState, Color.parseColor("#B1B1B1"))
                helper?.setText(R.id.mTvState, "已取消")
            }
            // Labels and click registrations run for every row, so the owner's child click
            // listener receives taps from whichever buttons are visible.
            helper?.setText(R.id.cancleOrder, "取消订单")
            helper?.setText(R.id.changeOrder, "修改订单")
            helper?.setText(R.id.goToPay, "去支付")

            helper?.addOnClickListener(R.id.cancleOrder)
            helper?.addOnClickListener(R.id.changeOrder)
            helper?.addOnClickListener(R.id.goToPay)
        }
    }

    /**
     * Implemented by the owner and called once an unpaid order's countdown reaches zero.
     */
    interface UpdateListener {
        fun onCountdownFinish()
    }
}
