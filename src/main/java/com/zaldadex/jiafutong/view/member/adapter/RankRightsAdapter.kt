/*
 * Lists cost rules with name, value and unit type, drawing each row with the purchased or
 * unpurchased backgrounds depending on one vip flag.
 */
package com.zaldadex.jiafutong.view.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse

class RankRightsAdapter : BaseQuickAdapter<MemberRightsResponse.RuleCostItemInfo, BaseViewHolder>(
    R.layout.member_layout_rv_item_rank_rights) {

    /**
     * vip
     */
    private var vip = false

    /**
     * Both views get a background on every bind, so recycled rows follow the current flag.
     */
    override fun convert(helper: BaseViewHolder, item: MemberRightsResponse.RuleCostItemInfo) {

        helper.setText(R.id.mTV1, item.costRuleName)
        helper.setText(R.id.mTV2, item.costValue)
        helper.setText(R.id.mTV3, item.unitType)

        if (vip) {
            helper.setBackgroundRes(R.id.mIV, R.drawable.member_icon_rank_rights_buy_1)
            helper.setBackgroundRes(R.id.mRightsLL, R.drawable.member_icon_rank_rights_buy)
        } else {
            helper.setBackgroundRes(R.id.mIV, R.drawable.member_icon_rank_rights_unbuy_1)
            helper.setBackgroundRes(R.id.mRightsLL, R.drawable.member_icon_rank_rights_unbuy)
        }

    }

    /**
     * A null argument leaves the flag unchanged; rows already bound keep their backgrounds until
     * bound again.
     */
    fun setVip(vip: Boolean?) {
        vip?.let {
            this.vip = vip
        }
    }
}
