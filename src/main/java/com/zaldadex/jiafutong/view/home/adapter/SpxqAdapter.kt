/*
 * Shows a list of image strings. GlideUtils.downloadOnlyImage loads each one into a
 * SubsamplingScaleImageView, which lets large images be zoomed and panned.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.GlideUtils

class SpxqAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_spxq) {


    override fun convert(helper: BaseViewHolder?, item: String?) {

        // A null holder or item leaves that row untouched.
        if (helper != null && item != null){
            helper.getView<SubsamplingScaleImageView>(R.id.mIV).let{
                GlideUtils.downloadOnlyImage(mContext, item, it)
            }
        }
    }
}
