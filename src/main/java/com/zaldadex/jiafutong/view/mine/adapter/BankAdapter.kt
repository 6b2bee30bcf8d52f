/*
 * Fills each row of a bank list from one BankItemInfo by writing its bankName into mTitle, reusing
 * the address area row layout so both lists share one row design; a null holder or item leaves the
 * row untouched.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.BankResponse

class BankAdapter : BaseQuickAdapter<BankResponse.BankItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {


    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: BankResponse.BankItemInfo?) {

        helper?.run {

            item?.let { info ->

                setText(R.id.mTitle, info.bankName)

            }
        }
    }

}
