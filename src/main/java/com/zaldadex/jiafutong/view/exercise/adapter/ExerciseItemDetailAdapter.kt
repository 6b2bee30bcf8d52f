/*
 * Lists images one per row, where each String item is the image source passed to
 * GlideUtils.downloadOnlyImage together with the row's SubsamplingScaleImageView.
 */
package com.zaldadex.jiafutong.view.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.GlideUtils

class ExerciseItemDetailAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.let {
            // The cast requires mIV in the row layout to be a SubsamplingScaleImageView.
            GlideUtils.downloadOnlyImage(mContext, item, it.getView(com.jiahe.jiafutong.R.id.mIV) as SubsamplingScaleImageView)
        }
    }


}
