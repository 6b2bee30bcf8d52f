/*
 * Binds one row per draw type from a single layout. Each row loads the icon, shows the name,
 * builds a masked account hint beside it and picks a checked or unchecked mark from the item's
 * selection flag.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.PhoneUtils

class DrawAdapter() : BaseQuickAdapter<OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_draw) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo?) {
        if (helper == null || item == null) return
        val mSDV = helper.getView<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
        // A null icon URL is passed on as an empty string rather than skipping the load.
        FrescoUtils.loadImage(item.iconUrl ?: "", mSDV)
        helper?.setText(com.jiahe.jiafutong.R.id.mTvName, item?.name)
        // Names containing "银行卡" get the bank name plus the last four characters, e.g. bank "ABC"
        // with an account ending 2222 gives "(ABC 2222)".
        if (item?.name!!.contains("银行卡")){ // 处理银行卡
            val accountNo = item.accountNo
            if (!accountNo.isNullOrBlank()){
                val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                helper?.setText(R.id.mTvName2, "(${item.bankName} $suffixBankCard)")
            } else {
                // Every branch sets the hint, even to an empty string, so a recycled row never
                // keeps the previous item's text.
                helper?.setText(R.id.mTvName2, "")
            }
        } else {
            val accountNo = item.accountNo
            if (accountNo.isNullOrBlank()){
                helper?.setText(R.id.mTvName2, "")
            } else {
                // Same masking as the account-list adapter. Mobile numbers keep three leading and
                // four trailing characters, "@" accounts keep three characters before the "@", and
                // anything else is shown whole.
                val newAccountNo = when {
                    PhoneUtils.isMobileNumber(accountNo) -> {
                        val prefixPhone = accountNo.substring(0, 3)
                        val suffixPhone = accountNo.substring(accountNo.length - 4, accountNo.length)
                        "$prefixPhone **** $suffixPhone"
                    }
                    accountNo.contains("@") -> {
                        val strSE = accountNo.split("@")
                        val before = strSE[0]
                        val suffixPhone = strSE[1]
                        if (before.length > 3){
                            val prefixPhone = before.substring(0, 3)
                            "$prefixPhone **** @$suffixPhone"
                        } else {
                            item.accountNo
                        }
                    }
                    else -> {
                        accountNo
                    }
                }
                // The name and account are joined with no separator, so realName "N" gives "(N138
                // **** 1234)". A null realName is written into the template as "null".
                helper?.setText(R.id.mTvName2, "(${item.realName}$newAccountNo)")
            }
        }
        // The mark is chosen from isSelect on every bind, so changing the item's flag and
        // rebinding the row updates it.
        if (item.isSelect){
            helper.setImageResource(R.id.mIvChoice, R.drawable.mine_icon_checked)
        } else {
            helper.setImageResource(R.id.mIvChoice, R.drawable.mine_icon_unchecked)
        }
    }
}
