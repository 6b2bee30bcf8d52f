package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.ReportResponse

/**
 * 进件adapter
 */
class ReportAdapter : BaseQuickAdapter<ReportResponse.ReportInfo, BaseViewHolder>(R.layout.report_rv_item_layout_report){
    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?,item: ReportResponse.ReportInfo) {
            // The caption goes to mTV. item.imgId is passed to setBackgroundRes together with mIV.
            helper?.setText(R.id.mTV,item.name)
            helper?.setBackgroundRes(R.id.mIV,item.imgId)
    }
}
