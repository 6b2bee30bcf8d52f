/*
 * Binds activity rows to a single image loaded through FrescoUtils into the row's
 * SimpleDraweeView; a null holder binds nothing.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class HdcxAdapter  : BaseQuickAdapter<ActiveListResponse.ActivateItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdcx) {

    override fun convert(helper: BaseViewHolder?, item: ActiveListResponse.ActivateItemInfo) {
        if (helper != null){
            val mSDV = helper.getView(R.id.mSDV) as SimpleDraweeView
            // A null img is passed on as an empty string rather than skipping the load call.
            FrescoUtils.loadImage(item.img ?: "" ,mSDV)
        }
    }

}
