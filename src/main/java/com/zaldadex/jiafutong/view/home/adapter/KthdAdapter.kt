/*
 * Binds each string item as the image source passed to GlideUtils.downloadOnlyImage, together with
 * the row's SubsamplingScaleImageView.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.GlideUtils

class KthdAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {
    override fun convert(helper: BaseViewHolder?, item: String) {
        // A null holder ends binding without touching any view.
        helper ?: return
        val iv = helper.getView<View>(com.jiahe.jiafutong.R.id.mIV) as SubsamplingScaleImageView
        GlideUtils.downloadOnlyImage(mContext, item, iv)
    }
}
