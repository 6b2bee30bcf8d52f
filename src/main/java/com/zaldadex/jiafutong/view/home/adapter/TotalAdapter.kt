/*
 * Binds each total record to a row by copying title, type, amount, reward, date and day straight
 * into their text views, with no formatting or null handling of its own.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.TotalResponse

class TotalAdapter : BaseQuickAdapter<TotalResponse.TotalInfo, BaseViewHolder>(R.layout.home_layout_rv_item_total){
    override fun convert(helper: BaseViewHolder, item: TotalResponse.TotalInfo) {
        helper.setText(R.id.mTitle,item.title)
        helper.setText(R.id.mType,item.type)
        helper.setText(R.id.mAmount,item.amount)
        helper.setText(R.id.mReward,item.reward)
        helper.setText(R.id.mDate,item.date)
        helper.setText(R.id.mDay,item.day)
    }
}
