/*
 * Shows one row per MerCustomItemInfo with its customName as the title, using the row layout
 * shared with the area and second-level adapters.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse

/**
 * 进件所在行业
 */
class IndustryAdapter : BaseQuickAdapter<MerCustomTypeResponse.MerCustomItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?,item: MerCustomTypeResponse.MerCustomItemInfo?) {
            // A null item writes nothing, so a reused row keeps whatever title it showed before.
            if(item!=null){
                helper?.setText(R.id.mTitle,item.customName)
            }
    }
}
