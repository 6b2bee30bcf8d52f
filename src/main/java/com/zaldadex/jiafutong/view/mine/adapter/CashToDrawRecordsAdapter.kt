/*
 * Binds rows of the in-progress withdrawal list from DrawDetailInfo items. Unlike the top-level
 * records adapter, drawDate is shown whole in mTime rather than split into day and time, so a null
 * or space-free date cannot throw here. withdrawType maps to a channel label, money goes through
 * BigDecimalUtils.formatAmount, and drawStatus picks a status color through bindDrawStatus. This
 * adapter has no detail panel, no arrow animation and no click ids, so its rows only display data.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

//提现中
class CashToDrawRecordsAdapter :
    BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item5_cash_recrds) {


    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: OfficeDrawDetailResponse.DrawDetailInfo?) {
        helper?.run {
            item?.let { info ->

                setText(R.id.mTime, info.drawDate)


                // Uses the same code table as the top-level records adapter, so "1" and "2" both
                // read as bank card. A null or unlisted code leaves mDesc with its previous text.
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

                setText(R.id.mAmount, BigDecimalUtils.formatAmount(info.money))

                // This when has no else branch. A status outside the six listed, or a null
                // drawStatus, leaves the mStatus text and color exactly as the recycled view last
                // had them.
                info.drawStatus?.let { status ->

                    when (status) {
                        "出款失败", "审核失败" -> {

                            // Payout failure and review failure share one fail color here as well.
                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_fail,
                                gone = false
                            )
                        }

                        "提现成功" -> {

                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_through,
                                gone = false
                            )
                        }

                        "提现中" -> {

                            // Each remaining status maps to its own color resource. The
                            // in-progress and paying-out states use distinct colors,
                            // cash_tv_color_hand and cash_tv_color_ck_hand.
                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_hand,
                                gone = false
                            )
                        }

                        "出款中" -> {

                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_ck_hand,
                                gone = false
                            )
                        }

                        "审核拒绝" -> {

                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_sh_refuse,
                                gone = false
                            )
                        }

                        "审核通过" -> {

                            bindDrawStatus(
                                this,
                                info.drawStatus,
                                R.color.cash_tv_color_sh_through,
                                gone = false
                            )
                        }

                    }
                }


            }
        }
    }

    /**
     * Sets the status text, then resolves colorRes through mContext.resources.getColor and applies
     * it to the same mStatus view.
     */
    private fun bindDrawStatus(
        holder: BaseViewHolder,
        drawStatus: String?,
        colorRes: Int,
        gone: Boolean
    ) {

        holder.setText(R.id.mStatus, drawStatus)
        holder.setTextColor(R.id.mStatus, mContext.resources.getColor(colorRes))
    }

}
