/*
 * Shows a list of image addresses, one per row. Each address is loaded into a
 * SubsamplingScaleImageView through GlideUtils.downloadOnlyImage.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.GlideUtils

class DbhdAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.apply {
            val iv = this.getView<SubsamplingScaleImageView>(R.id.mIV)
            // mContext is the context BaseQuickAdapter keeps for inflating and binding its rows.
            GlideUtils.downloadOnlyImage(mContext, item, iv)
        }
    }
}
