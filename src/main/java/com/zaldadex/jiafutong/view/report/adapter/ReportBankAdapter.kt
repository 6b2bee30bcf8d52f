/*
 * Lists banks, one row per QueryBankItemInfo titled by its bankName, in the shared area-style row
 * layout.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse

class ReportBankAdapter : BaseQuickAdapter<QueryBankResponse.QueryBankItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?,item: QueryBankResponse.QueryBankItemInfo) {
        // The item is declared non-null; only a null holder leaves the row untouched.
        helper?.setText(R.id.mTitle,item.bankName)
    }
}
