/*
 * Binds each product order to one row of the exchange record list, showing its order code, its
 * order time, and its amount followed by the score unit text.
 */
package com.zaldadex.jiafutong.view.score.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse

class ExchangeRecordAdapter: BaseQuickAdapter<ProductOrderListResponse.ProductOrderItemInfo, BaseViewHolder>(R.layout.score_layout_rv_item_exchage_record) {



    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.ProductOrderItemInfo) {

        // View ids come from com.jiahe.jiafutong.R, while the layout comes from this package's R.
        helper.setText(com.jiahe.jiafutong.R.id.mOrder, item.orderCode)
        helper.setText(com.jiahe.jiafutong.R.id.mDate,item.orderTime)
        helper.setText(com.jiahe.jiafutong.R.id.mScore,item.amount+"积分")

    }
}
