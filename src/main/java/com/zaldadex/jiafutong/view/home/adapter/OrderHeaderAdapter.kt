/*
 * Shows the header of an order's details: contact name, masked phone, address and a state banner
 * chosen from orderStatus, payStatus and shipStatus. An unpaid order gets a CountDownTimer toward
 * automatic close, and when it ends the adapter calls TimeListener.onTimeout and switches the
 * banner to cancelled. The single countDownTimer field holds the latest timer. Each convert
 * cancels it first, so at most one timer started here runs at a time, and cancelTimer stops it
 * from outside.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.os.CountDownTimer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.utils.TimeUtile

class OrderHeaderAdapter(time: TimeListener) : BaseQuickAdapter<OrderListResponse.OrderItemInfo, BaseViewHolder>(R.layout.item_order_header) {
    private var countDownTimer: CountDownTimer? = null
    var timeListener = time
    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.OrderItemInfo?) {
        item?.also {
            countDownTimer?.cancel()
            helper?.setText(R.id.mTvName, it.linkName)

            // Keeps the first 3 and last 4 digits of an 11-digit run and masks the middle four, so
            // 12345678901 becomes 123****8901; text that does not match the pattern is shown
            // unchanged.
            helper?.setText(R.id.mTvPhone, it.linkPhone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
            // The prefix is followed by province, city, county and street joined with no
            // separators.
            helper?.setText(R.id.address, "地址：" +it.province+it.city+it.county+it.addr)
            helper?.setText(R.id.mTvName, it.linkName)
            helper?.setText(R.id.mTvName, it.linkName)

            // orderStatus "0" means the order is still open; any other value falls through to the
            // cancelled banner in the last branch.
            if (it.orderStatus=="0"){
                if (it.payStatus=="0"){
                    helper?.setVisible(R.id.llExpress, false)
                    helper?.setText(R.id.mTvState, "等待您的付款")
                    helper?.setImageResource(R.id.mIvState, R.drawable.business_icon_order_detail_pay)

                    // The result is used as milliseconds left; if it is zero or less, no timer
                    // starts and mTvContext keeps whatever text it already had.
                    val time =TimeUtile.getRemainingTime(it.orderTime,"yyyy-MM-dd HH:mm:ss")
                    if(time>0){
                        // Ticks every 1000 ms and rewrites mTvContext with the formatted remaining
                        // time.
                        countDownTimer = object : CountDownTimer(time, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                val str = TimeUtile.formatRemainingTime(millisUntilFinished)
                                helper?.setText(R.id.mTvContext, "剩 " + str + " 自动关闭")
                            }

                            override fun onFinish() {
                                // The listener is told first, then this row switches to the same
                                // cancelled state used when orderStatus is not "0".
                                timeListener.onTimeout()

                                helper?.setVisible(R.id.llExpress, false)
                                helper?.setText(R.id.mTvState, "已取消")
                                helper?.setText(R.id.mTvContext, "超时未支付或该订单已被取消")
                                helper?.setImageResource(R.id.mIvState, R.drawable.business_icon_order_detail_cancle)
                            }
                        }.start()
                    }
                }else{
                    if (it.shipStatus=="0"){
                        helper?.setVisible(R.id.llExpress, false)
                        helper?.setText(R.id.mTvState, "未发货")
                        helper?.setText(R.id.mTvContext, "商品打包中，请耐心等待~" )
                        helper?.setImageResource(R.id.mIvState, R.drawable.business_icon_order_detail_2)
                    }else{
                        // Only the first shipment is shown inline; clicks on llExpress and mCopy
                        // are reported through the adapter's child-click listener.
                        if (it.shipInfoList.size>0){
                            helper?.setVisible(R.id.llExpress, true)
                            helper?.addOnClickListener(R.id.llExpress)
                            helper?.setText(R.id.mTvKuaiDi1, it.shipInfoList[0].name)
                            helper?.setText(R.id.mTvOrderCode1, it.shipInfoList[0].shipCode)
                            helper?.addOnClickListener(R.id.mCopy)
                        }else{
                            helper?.setVisible(R.id.llExpress, false)
                        }

                        helper?.setText(R.id.mTvState, "已发货")
                        helper?.setText(R.id.mTvContext, "包裹已经在路上了~")
                        helper?.setImageResource(R.id.mIvState, R.drawable.business_icon_order_detail_1)
                    }
                }
            }else{
                helper?.setVisible(R.id.llExpress, false)
                helper?.setText(R.id.mTvState, "已取消")
                helper?.setText(R.id.mTvContext, "超时未支付或该订单已被取消")
                helper?.setImageResource(R.id.mIvState, R.drawable.business_icon_order_detail_cancle)
            }

        }
    }
    interface TimeListener {
        fun onTimeout()
    }

    /**
     * Stops the latest timer; call this when the header is no longer shown so that ticks and
     * onTimeout stop firing.
     */
    fun cancelTimer(){
        if (countDownTimer!=null){
            countDownTimer?.cancel()
        }
    }

}
