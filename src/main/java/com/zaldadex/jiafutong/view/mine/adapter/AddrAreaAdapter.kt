/*
 * Fills each row of an address area list from one AddrAreaItemInfo by putting its name into mTitle
 * of the area row layout; when either the holder or the item is null, the row is left as it is.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse

class AddrAreaAdapter :
    BaseQuickAdapter<AddrAreaResponse.AddrAreaItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {


    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: AddrAreaResponse.AddrAreaItemInfo?) {

        helper?.run {

            item?.let { info ->

                setText(R.id.mTitle, info.name)
            }
        }
    }


}
