/*
 * Binds one score account entry to a list row. The title is picked from the entry's operation type
 * code, the date and time are joined with a space, and the amount gets a sign and a colour from
 * its direction.
 */
package com.zaldadex.jiafutong.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse

class MineScoreAdapter: BaseQuickAdapter<ScoreAccountDetailResponse.ScoreAccountItemInfo, BaseViewHolder>(R.layout.score_layout_rv_item_mine_score) {


    override fun convert(helper: BaseViewHolder, item: ScoreAccountDetailResponse.ScoreAccountItemInfo) {
        //操作类型(1:积分差错增加2:积分差错减少3:积分冻结4:积分解冻5:网申办卡积分6:商品购买积分7:商品购买销分8:伙伴拉新)
        when (item.operType) {
            "1" -> {
                // Each code from 1 to 8 sets its own title; any other code leaves mTitle holding
                // whatever text it already had.
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"积分差错增加")
            }
            "2" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"积分差错减少")
            }
            "3" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"积分冻结")
            }
            "4" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"积分解冻")
            }
            "5" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"网申办卡积分")
            }
            "6" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"商品购买积分")
            }
            "7" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"商品购买销分")
            }
            "8" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTitle,"伙伴拉新")
            }
        }
        helper.setText(com.jiahe.jiafutong.R.id.mDate,item.actualDate + " " + item.actualTime)
        //方向(0:收入1:支出)
        when (item.direction) {
            "0" -> {
                // Direction 0 shows in red with a leading plus, so an actualAmt of 50 reads +50;
                // the amount itself is shown as given.
                helper.setTextColor(com.jiahe.jiafutong.R.id.mScore, mContext.resources.getColor(R.color.common_tv_color_red))
                helper.setText(com.jiahe.jiafutong.R.id.mScore, "+" + item.actualAmt)
            }
            "1" -> {
                // Direction 1 shows in black with a leading minus. Any other direction leaves both
                // the text and the colour of mScore unchanged.
                helper.setTextColor(com.jiahe.jiafutong.R.id.mScore, mContext.resources.getColor(R.color.common_tv_color_black))
                helper.setText(com.jiahe.jiafutong.R.id.mScore, "-" + item.actualAmt)
            }
        }
    }
}
