/*
 * Binds each top entry by setting its name as text and using its src value directly as the
 * background resource of mIV.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse

/**
 * 首页顶部模块
 */
class HomeTopAdapter : BaseQuickAdapter<HomeTopResponse.HomeTopInfo, BaseViewHolder>(R.layout.home_layout_top_rv_item) {
    override fun convert(helper: BaseViewHolder, item: HomeTopResponse.HomeTopInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mName, item.name)
        // src is passed as is to setBackgroundRes, so it has to hold a drawable resource ID.
        helper.setBackgroundRes(com.jiahe.jiafutong.R.id.mIV, item.src)
    }
}
