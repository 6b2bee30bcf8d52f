/*
 * Binds one cell of the dynamic business grid, an icon and a label, each with a fallback when the
 * preferred field is blank.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 业务菜单的item
 */
class DynamicBusinessChildAdapter : BaseQuickAdapter<HomePageAppMenuInfoResponse.HomePageMenuInfo, BaseViewHolder>(R.layout.business_layout_rv_item_business_child) {

    override fun convert(helper: BaseViewHolder, item: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        val url = item.menuImg
        val sdv = helper.getView<SimpleDraweeView>(R.id.mSDV)
        // A null, empty or whitespace-only menuImg falls back to the bundled image at localId;
        // otherwise Fresco loads the URL. For example, a menuImg of " " shows the local icon.
        if (url.isNullOrBlank()) {
            FrescoUtils.loadResImage(item.localId, sdv)
        } else {
            url?.let { FrescoUtils.loadImage(it, sdv) }
        }
        val name = item.orderMenuName
        // orderMenuName is used as the label when it has visible text; if it is null or blank,
        // menuName is shown instead.
        if (name.isNullOrBlank()) {
            helper.setText(R.id.mTV, item.menuName)
        } else {
            helper.setText(R.id.mTV, item.orderMenuName)
        }
    }
}
