/*
 * Binds each MenuInfo to a row that shows its image through FrescoUtils, passing an empty string
 * when menuImg is null, and sets its name in the row's text view.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse.MenuInfo
import com.zaldadex.jiafutong.utils.FrescoUtils

class HomeAdapter: BaseQuickAdapter<MenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home) {
    override fun convert(helper: BaseViewHolder, item: MenuInfo) {
        val view = helper.getView<SimpleDraweeView>(R.id.mSDV)
        FrescoUtils.loadImage(item.menuImg?:"", view)
        helper.setText(R.id.mTV, item.name)
    }
}
