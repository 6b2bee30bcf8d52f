/*
 * Lists the active options of a shopping detail, one row per option, showing its activeName and
 * activeDesc.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse

class ChooseGoodsTypeAdapter() :
    BaseQuickAdapter<ShoppingDetailsResponse.ActiveListInfo, BaseViewHolder>(R.layout.item_choose_goods_type) {
    /**
     * Both parameters may be null. A null helper skips binding. A null item passes null text to
     * both views.
     */
    override fun convert(helper: BaseViewHolder?, item: ShoppingDetailsResponse.ActiveListInfo?) {
        helper?.apply {
            this.setText(
                R.id.mActiveName,
                item?.activeName
            )
            this.setText(
                R.id.mactiveDesc,
                item?.activeDesc
            )
        }
    }
}
