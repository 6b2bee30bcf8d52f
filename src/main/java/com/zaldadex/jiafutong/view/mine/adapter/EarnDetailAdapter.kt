/*
 * Binds earnings detail rows with date, amount plus a yuan suffix, order code, source, payment
 * type and a status label mapped from a code. One revenue name held by the adapter goes into every
 * row's source field.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.StringUtils

class EarnDetailAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item2_revenue_records) {

   private var revenueName =""

    override fun convert(helper: BaseViewHolder?, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        if (helper != null ) {
            helper.setText(R.id.mDate, item.payDate)
            helper.setText(R.id.mAmount, StringUtils.formatDecimal(item.profitAmt,2) + " 元")
            helper.setText(R.id.mOrder, item.orderCode)
            helper.setText(R.id.mSourceName, item.sourceStr)
            helper.setText(R.id.mTradeType, item.payType)

            // Codes map "0" to credited, "1" to not credited and "2" to frozen earnings; any other
            // value, null included, shows awaiting credit.
            when(item.status){
                "0" ->helper.setText(R.id.mStatus, "已入账")
                "1" ->helper.setText(R.id.mStatus, "未入账")
                "2" ->helper.setText(R.id.mStatus, "冻结收益")
                else ->helper.setText(R.id.mStatus, "待入账")
            }

            helper.setText(R.id.mSource,revenueName)
        }
    }

    /**
     * Null becomes empty; rows already shown keep the old name until rebound.
     */
    fun setRevenueName(name:String?){
        revenueName =name ?:""
    }
}
