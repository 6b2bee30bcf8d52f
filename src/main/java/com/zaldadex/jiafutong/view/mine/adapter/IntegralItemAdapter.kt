/*
 * Binds one points entry with its day, time, description and amount, where the amount's sign
 * chooses the text colour and the add or minus icon.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.IntegralResponse

class IntegralItemAdapter : BaseQuickAdapter<IntegralResponse.IntegralInfoItem, BaseViewHolder>(R.layout.mine_layout_rv_item2_integral) {

    override fun convert(helper: BaseViewHolder?, item: IntegralResponse.IntegralInfoItem?) {
        if (helper != null && item != null) {
            //  日期
            helper.setText(R.id.mDay, item.day)
            //  时间
            helper.setText(R.id.mTime, item.time)
            //  描述
            helper.setText(R.id.mDesc, item.desc)
            //  积分
            helper.setText(R.id.mIntegral, "${item.integral}")

            // Zero counts as a gain. An amount of 0 or 12 gets the red colour and the add icon,
            // while -5 gets grey and the minus icon.
            if(item.integral >= 0){
                helper.setTextColor(R.id.mIntegral, mContext.resources.getColor(R.color.font_red))
                helper.setImageResource(R.id.mIV, R.drawable.mine_icon_add)
            }else{
                helper.setTextColor(R.id.mIntegral, mContext.resources.getColor(R.color.font_gray))
                helper.setImageResource(R.id.mIV, R.drawable.mine_icon_minus)
            }
        }

    }
}
