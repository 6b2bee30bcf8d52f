/*
 * Binds expenditure record rows with the revenue name, the actual date and the amount prefixed
 * with a yuan sign; a null holder or item is skipped.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class ExpenditureRecordsAdapter : BaseQuickAdapter<ExpenditureRecordResponse.ExpenditureRecordDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item3_cash_recrds) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: ExpenditureRecordResponse.ExpenditureRecordDetailInfo?) {
        if (helper != null && item != null) {
            helper.setText(R.id.mDay, item.revenueName)
            helper.setText(R.id.mTime, item.actualDate)
            helper.setText(R.id.mAmount, "¥" + BigDecimalUtils.formatAmount(item.revenue))
            // Removes any icon on all four sides of the amount view, so it shows only text even if
            // the layout or an earlier binding of this holder set one.
            helper.getView<TextView>(R.id.mAmount).setCompoundDrawables(null, null, null, null)
        }
    }
}
