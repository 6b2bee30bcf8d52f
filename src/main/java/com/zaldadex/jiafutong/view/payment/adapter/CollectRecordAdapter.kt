/*
 * Fills each collection-record row with a status label, the payment time, and the amount formatted
 * by BigDecimalUtils with 元 appended.
 */
package com.zaldadex.jiafutong.view.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

/**
 * 功能描述：收款记录
 */
class CollectRecordAdapter : BaseQuickAdapter<OnlineTradeListResponse.OnlineTradeInfo, BaseViewHolder>(R.layout.payment_activity_collect_record_item) {
    override fun convert(helper: BaseViewHolder?, item: OnlineTradeListResponse.OnlineTradeInfo) {
        if (null!=helper){

            // Status "0" maps to success, "1" to processing and "2" to failed. These are distinct
            // literals, so at most one check matches, and any other code leaves the label empty.
            var status: String = ""

            if (item.status=="0"){
                status = "成功"
            }
            if (item.status=="1"){
                status = "处理中"
            }
            if (item.status=="2"){
                status = "失败"
            }

            helper.setText(R.id.mCollectName,status)
            helper.setText(R.id.mCollectTime,item.payTime)
            helper.setText(R.id.mCollectNum,BigDecimalUtils.formatAmount(item.amount)+"元")

        }
    }

}
