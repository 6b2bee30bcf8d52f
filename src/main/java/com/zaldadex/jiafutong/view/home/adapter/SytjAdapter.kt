/*
 * Binds each SytjInfo row: a title and three amount strings, written to the views as given with no
 * formatting.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.SytjResponse

class SytjAdapter : BaseQuickAdapter<SytjResponse.SytjInfo, BaseViewHolder>(R.layout.home_layout_rv_item_sytj) {
    override fun convert(helper: BaseViewHolder, item: SytjResponse.SytjInfo) {
        helper.setText(R.id.mTitle, item.title)
        helper.setText(R.id.mAmount, item.amount)
        helper.setText(R.id.mAmount2, item.amount2)
        helper.setText(R.id.mAmount3, item.amount3)
    }
}
