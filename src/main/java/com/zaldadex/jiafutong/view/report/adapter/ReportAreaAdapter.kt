/*
 * Shows one row per ReportAreaItemInfo with its name as the title.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.ReportAreaResponse

/**
 * 进件开户地
 */
class ReportAreaAdapter : BaseQuickAdapter<ReportAreaResponse.ReportAreaItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?,item: ReportAreaResponse.ReportAreaItemInfo?) {
            // A null item writes nothing, so a reused row keeps its previous title.
            if(item!=null){
                helper?.setText(R.id.mTitle,item.name)
            }
    }
}
