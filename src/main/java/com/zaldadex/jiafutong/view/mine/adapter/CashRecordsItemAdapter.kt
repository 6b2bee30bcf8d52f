/*
 * Binds the second-level rows of the office withdrawal records list from DrawDetailInfo items.
 * Values are shown raw: drawStatus goes into mDay, drawDate into mTime, orderCode into mDesc, and
 * money into mAmount without formatting.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse

//办公提现记录二级列表
class CashRecordsItemAdapter :
    BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item2_cash_recrds) {
    override fun convert(helper: BaseViewHolder?, item: OfficeDrawDetailResponse.DrawDetailInfo?) {
        helper?.run {

            item?.let { info ->

                setText(R.id.mDay, item.drawStatus)

                setText(R.id.mTime, item.drawDate)

                setText(R.id.mDesc, item.orderCode)

                setText(
                    R.id.mAmount,
                    item.money
                )

                // The status label is chosen from taxRate, not drawStatus. "出款中" shows the
                // in-progress label and "成功" the success label. Any other value, null included,
                // falls to else and shows the failure label in font_fail.
                when (item.taxRate) {
                    "出款中" -> {
                        setText(R.id.mStatus, "提现中")
                        setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.font_processing))
                    }

                    "成功" -> {
                        setText(R.id.mStatus, "提现成功")
                        setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.font_success))
                    }

                    else -> {
                        setText(R.id.mStatus, "提现失败")
                        setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.font_fail))
                    }
                }
            }
        }
    }

}
