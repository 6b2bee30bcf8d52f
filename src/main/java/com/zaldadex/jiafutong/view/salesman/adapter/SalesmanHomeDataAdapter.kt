/*
 * Binds home-screen statistic tiles, writing each SalemanDataInfo's title and content into the two
 * text views of item_salesman_home_data, with no other state or click handling.
 */
package com.zaldadex.jiafutong.view.salesman.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.salesman.SalemanDataInfo

class SalesmanHomeDataAdapter : BaseQuickAdapter<SalemanDataInfo, BaseViewHolder>(
        R.layout.item_salesman_home_data) {


    override fun convert(helper: BaseViewHolder, item: SalemanDataInfo) {
        helper.setText(R.id.mTvTitle, item.title)
        helper.setText(R.id.mTvContent, item.content)
    }
}
