/*
 * Binds one cell of the nested business-menu grid: FrescoUtils loads an icon into the
 * SimpleDraweeView from the entry's local imgId, and the entry's name is shown beneath it.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class BusinessChildAdapter : BaseQuickAdapter<AppMenuInfoResponse.MenuInfo, BaseViewHolder>(R.layout.business_layout_rv_item_business_child) {

    override fun convert(helper: BaseViewHolder, item: AppMenuInfoResponse.MenuInfo) {
        val sdv = helper.getView<SimpleDraweeView>(R.id.mSDV)
        // Only the local resource id is used for the icon; no remote image address is read here.
        FrescoUtils.loadResImage(item.imgId, sdv)
        helper.setText(R.id.mTV, item.name)
    }
}
