/*
 * Binds a list of image address strings to rows, with each row showing one string's image through
 * FrescoUtils.
 */
package com.zaldadex.jiafutong.view.partner.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.FrescoUtils

class MaterialAdapter: BaseQuickAdapter<String,BaseViewHolder>(R.layout.partner_layout_rv_item_material) {

    override fun convert(helper: BaseViewHolder, item: String) {

        val mSDV:SimpleDraweeView=helper.getView(R.id.mSDV)
        // The string goes to the loader as is, without a null or empty check.
        FrescoUtils.loadImage(item,mSDV)
    }
}
