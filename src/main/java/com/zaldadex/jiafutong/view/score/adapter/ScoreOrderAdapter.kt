/*
 * Fills an order row for a score product with its name, channel type, product type, product number
 * and score count, and loads its image through FrescoUtils.
 */
package com.zaldadex.jiafutong.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 积分商品订单Adapter
 */
class ScoreOrderAdapter: BaseQuickAdapter<AvailableScoreProductResponse.AvailableScoreProductItemInfo, BaseViewHolder>(R.layout.order_layout_rv_item_score_order){

    override fun convert(helper: BaseViewHolder?, item: AvailableScoreProductResponse.AvailableScoreProductItemInfo?) {
        // Both parameters are nullable here; if either is null, the row is left unbound.
        if(helper!=null&&item!=null){
            helper.setText(com.jiahe.jiafutong.R.id.mTitle,item.productName)
            // mProductName shows channelType and mCapacity shows productNo, so the view ids do not
            // match the fields they display.
            helper.setText(com.jiahe.jiafutong.R.id.mProductName,item.channelType)
            helper.setText(com.jiahe.jiafutong.R.id.mProductType,item.productType)
            // Only this id comes from this package's R; the others come from
            // com.jiahe.jiafutong.R.
            helper.setText(R.id.mCapacity,item.productNo)
            helper.setText(com.jiahe.jiafutong.R.id.mScore,item.scoreCount)
            FrescoUtils.loadImage(item.productUrl?:"", helper.getView(com.jiahe.jiafutong.R.id.mSDV) as SimpleDraweeView)
        }
    }
}
