/*
 * Binds each activation record from an ActivateResponse list into one home_layout_rv_item_hbxq
 * row, writing its name, date and SN into three text views.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ActivateResponse

class ActivateAdapter() :
    BaseQuickAdapter<ActivateResponse.ActivateInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hbxq) {

    override fun convert(helper: BaseViewHolder, item: ActivateResponse.ActivateInfo) {
        helper.setText(R.id.mTv1, item.name)
        helper.setText(R.id.mTv2, item.date)
        helper.setText(R.id.mTv3, item.sn)
    }

}
