/*
 * Binds one menu entry per row by loading its image through FrescoUtils into the SimpleDraweeView
 * and setting its name as text. HomePageDynamicAdapter and MoreMenuDynamicAdapter create one of
 * these for each section grid.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 首页应用功能模块
 */
class HomePageAdapter : BaseQuickAdapter<HomePageAppMenuInfoResponse.HomePageMenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home_new_style) {
    override fun convert(helper: BaseViewHolder, item: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        val sdv = helper.getView<View>(com.jiahe.jiafutong.R.id.mSDV) as SimpleDraweeView
        // A null menuImg is replaced with an empty string, so the load call always gets a non-null
        // value.
        FrescoUtils.loadImage(item.menuImg ?: "", sdv)
        helper.setText(com.jiahe.jiafutong.R.id.mTV, item.menuName)
    }
}
