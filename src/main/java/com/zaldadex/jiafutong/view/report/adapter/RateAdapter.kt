/*
 * Fills each rate row with two fee values taken from the item's remarks and lendRemarks, each a
 * "label:value" string; a character in the label picks the borrow or lend column.
 */
package com.zaldadex.jiafutong.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse

/**
 * 费率adapter
 */
class RateAdapter : BaseQuickAdapter<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_rate){
    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?,
                         item: MerFeeCfgListResponse.MerFeeCfgListNewItemInfo) {
        if (helper != null) {

            var remarks = item.remarks

            // The value is only the text after the first colon; with no colon it is null, and
            // "a:b:c" yields "b".
            var remarksLabel = remarks?.split(":")?.get(0)
            var remarksValue = remarks?.split(":")?.getOrNull(1)

            var lendRemarks = item.lendRemarks
            var lendRemarksLabel = lendRemarks?.split(":")?.get(0)
            var lendRemarksValue = lendRemarks?.split(":")?.getOrNull(1)

            // A null remarks makes this test false, so the else branch writes null into mLendTV;
            // "贷记卡:0.6" contains 贷 and also lands in mLendTV.
            if (remarksLabel?.indexOf("贷")==-1) {
                helper.setText(R.id.mBorrowTV, remarksValue)
            } else {
                helper.setText(R.id.mLendTV, remarksValue)
            }

            // This runs second, so when both blocks pick the same view, this value overwrites the
            // first.
            if (lendRemarksLabel?.indexOf("借")==-1) {
                helper.setText(R.id.mLendTV, lendRemarksValue)
            } else {
                helper.setText(R.id.mBorrowTV, lendRemarksValue)
            }

        }
    }
}
