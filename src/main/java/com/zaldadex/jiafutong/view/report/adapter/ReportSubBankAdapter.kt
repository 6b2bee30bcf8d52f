/*
 * Lists sub-banks, one row per QueryBankSubItemInfo titled by its subName, in the shared
 * area-style row layout.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse

class ReportSubBankAdapter : BaseQuickAdapter<QueryBankSubResponse.QueryBankSubItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?,item: QueryBankSubResponse.QueryBankSubItemInfo) {
        // The item is declared non-null, so only a null holder skips writing the title.
        helper?.setText(R.id.mTitle,item.subName)
    }
}
