/*
 * Shows each exchangeable score product as just its image, loaded through FrescoUtils into the
 * row's SimpleDraweeView.
 */
package com.zaldadex.jiafutong.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 可兑换积分商品
 */
class ScoreAdapter: BaseQuickAdapter<AvailableScoreProductResponse.AvailableScoreProductItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_score) {

    override fun convert(helper: BaseViewHolder, item: AvailableScoreProductResponse.AvailableScoreProductItemInfo) {
        // The cast throws ClassCastException if mSDV in this layout is not a SimpleDraweeView.
        FrescoUtils.loadImage(item.productUrl?:"", helper.getView(com.jiahe.jiafutong.R.id.mSDV) as SimpleDraweeView)
    }

}
