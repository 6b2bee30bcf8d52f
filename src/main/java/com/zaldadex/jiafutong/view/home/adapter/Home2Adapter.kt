/*
 * Binds app menu entries as an icon plus a name; DynamicAdapter gives each section's grid its own
 * instance and handles its item clicks.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class Home2Adapter : BaseQuickAdapter<AppMenuInfoResponse.MenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home_new_style) {

    override fun convert(helper: BaseViewHolder, item: AppMenuInfoResponse.MenuInfo) {
        val mSDV = helper.getView(R.id.mSDV) as SimpleDraweeView
        // A missing menuImg is passed on as an empty string, so the name below is still set.
        FrescoUtils.loadImage(item.menuImg ?: "", mSDV)

        helper.setText(R.id.mTV, item.name)
    }

}
