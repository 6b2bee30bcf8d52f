/*
 * Shows one row per MerMccTypeItemInfo, writing its name as the title.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse

/**
 * 二级分类
 */
class IndustrySecondAdapter : BaseQuickAdapter<MerMccTypeResponse.MerMccTypeItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?,item: MerMccTypeResponse.MerMccTypeItemInfo?) {
            // A null item is skipped outright, so a reused row keeps the title it last showed.
            if(item!=null){
                helper?.setText(R.id.mTitle,item.name)
            }
    }
}
