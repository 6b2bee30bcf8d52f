/*
 * Binds payment methods to selectable rows, showing each one's name, icon and a check mark driven
 * by its isCheck flag.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class TellerConsoleAdapter : BaseQuickAdapter<PayTypeResponse.PayTypeItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_teller_console) {

    override fun convert(helper: BaseViewHolder, item: PayTypeResponse.PayTypeItemInfo) {
        // Code "2" appends the balance to the name. A null name makes the let return null, so the
        // text is cleared rather than showing the balance alone.
        when (item.payCode) {
            "2" -> helper.setText(R.id.mPayTV, item.payName?.let { it + " （余额：¥ ${item.amount}）" })
            else -> helper.setText(R.id.mPayTV, item.payName)
        }
        FrescoUtils.loadImage(item.payPhotoURL ?: "", helper.getView(R.id.mSDV))
        // Both branches set an icon so a reused row never keeps the previous selection mark.
        if (item.isCheck) {
            helper.setImageResource(R.id.mIV, R.drawable.mine_icon_checked)
        } else {
            helper.setImageResource(R.id.mIV, R.drawable.mine_icon_unchecked)
        }
    }
}
