/*
 * Binds the salesman home top menu entries, each a label plus an icon.
 */
package com.zaldadex.jiafutong.view.salesman.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse

class SalesmanHomeTopAdapter : BaseQuickAdapter<HomeTopResponse.HomeTopInfo, BaseViewHolder>(
        R.layout.home_layout_salesman_top_rv_item) {
    protected override fun convert(helper: BaseViewHolder, item: HomeTopResponse.HomeTopInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mName, item.name)
        // item.src is passed as a drawable resource id and set as the view's background, not as an
        // image source.
        helper.setBackgroundRes(com.jiahe.jiafutong.R.id.mIV, item.src)
    }
}
