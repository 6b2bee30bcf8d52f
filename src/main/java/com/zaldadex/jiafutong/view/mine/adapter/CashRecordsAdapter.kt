/*
 * Binds the top-level rows of the office withdrawal records list from DrawDetailInfo items. For
 * each item, convert splits drawDate into a day and a time, maps withdrawType to a channel label,
 * formats money through BigDecimalUtils and then styles the status through bindDrawStatus. Failed
 * records also get a collapsible detail panel, whose visibility and arrow angle follow isShowDesc.
 * Those rows register four child views for clicks, which BaseQuickAdapter reports to its
 * item-child click listener with the row position.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

//办公提现记录一级列表
class CashRecordsAdapter :
    BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item4_cash_recrds) {


    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: OfficeDrawDetailResponse.DrawDetailInfo?) {
        helper?.run {
            item?.let { info ->

                setText(R.id.mDay, info.drawDate!!.split(" ")[0])
                // Together with the line above, this needs a non-null drawDate that contains a
                // space. A value "A B" puts A in mDay and B in mTime. A null throws from !!, and a
                // value with no space throws on index 1.
                setText(R.id.mTime, info.drawDate!!.split(" ")[1])


                // Codes "0" to "4" give offline, bank card (both "1" and "2"), Alipay and WeChat
                // labels. A null or unlisted code skips setText, so mDesc keeps the text the
                // recycled view already had.
                info.withdrawType?.let {
                    when (it) {
                        "0" -> {
                            setText(R.id.mDesc, "线下提现")
                        }
                        "1" -> {
                            setText(R.id.mDesc, "提现至银行卡")
                        }
                        "2" -> {
                            setText(R.id.mDesc, "提现至银行卡")
                        }
                        "3" -> {
                            setText(R.id.mDesc, "提现至支付宝")
                        }
                        "4" -> {
                            setText(R.id.mDesc, "提现至微信")
                        }
                        else -> {}
                    }
                }

                setText(
                    R.id.mAmount,
                    BigDecimalUtils.formatAmount(info.money)
                )

                // The panel is hidden for every row first, so a recycled view from a failed record
                // does not keep showing it. Only the failed branch below can make it visible
                // again.
                val layoutDetails = getView(R.id.mDescLL) as LinearLayout
                layoutDetails.visibility = View.GONE
                // A null drawStatus skips status styling entirely, and any string outside the
                // listed cases falls to the empty else.
                info.drawStatus?.let {status ->

                    when (status) {
                        "出款失败","审核失败" -> {

                            // Both payout failure and review failure share the fail color and keep
                            // the arrow mIV visible.
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_fail, false)

                            val ivClose = getView(R.id.mIV) as ImageView
                            // isShowDesc shows the detail panel and picks the arrow angle, turned
                            // to -180° or back to 0° over 500 ms.
                            if (info.isShowDesc) {
                                layoutDetails.visibility = View.VISIBLE
                                ivClose.animate().setDuration(500).rotation(-180f)
                                    .start()
                            } else {
                                layoutDetails.visibility = View.GONE
                                ivClose.animate().setDuration(500).rotation(0f).start()
                            }
                            // Kotlin string concatenation turns a null reason into the text "null"
                            // after the prefix.
                            setText(R.id.mTV2,"原因："+info.reason)
                            setText(R.id.mTV,"状态："+"出款失败")
                            setText(R.id.mTV3,"建议：更换银行卡/联系上级/重新发起提现")
                            // Clicks on the row root and on the arrow both reach the item-child
                            // click listener, which can tell them apart only by view id.
                            // mReplaceCard and mReCash are routed the same way.
                            addOnClickListener(R.id.mRootLL)
                            addOnClickListener(R.id.mIV)

                            addOnClickListener(R.id.mReplaceCard)
                            addOnClickListener(R.id.mReCash)
                        }

                        "提现成功" -> {
                            // Non-failed statuses differ only in text color. Passing gone = false
                            // still shows mIV, but the detail panel stays hidden.
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_through, false)
                        }

                        "提现中" -> {
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_hand, false)
                        }

                        "出款中" -> {
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_ck_hand, false)
                        }

                        "审核拒绝" -> {
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_sh_refuse, false)
                        }

                        "审核通过" -> {
                            bindDrawStatus(this, info.drawStatus, R.color.cash_tv_color_sh_through, false)
                        }

                        else -> {}
                    }
                }



            }
        }
    }

    /**
     * Writes the status text and resolves colorRes through mContext.resources.getColor before
     * applying it. It then sets mIV visibility from gone, and every caller in this class passes
     * false, so the arrow stays shown.
     */
    private fun bindDrawStatus(
        holder: BaseViewHolder,
        drawStatus: String?,
        colorRes: Int,
        gone: Boolean
    ) {

        holder.setText(R.id.mStatus, drawStatus)
        holder.setTextColor(R.id.mStatus, mContext.resources.getColor(colorRes))
        holder.setGone(R.id.mIV, gone)
    }

}
