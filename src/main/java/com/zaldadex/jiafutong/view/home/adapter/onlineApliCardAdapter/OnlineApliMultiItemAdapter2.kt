/*
 * Binds recommended goods rows with a name, advantage text and an image that is loaded or cleared
 * depending on imageMode.
 */
package com.zaldadex.jiafutong.view.home.adapter.onlineApliCardAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 推荐图文模板
 */
class OnlineApliMultiItemAdapter2 :
    BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(
        R.layout.home_onlinappliction_multi_item_best_rv_item
    ) {

    //图片只在模式0下加载
    private var imageMode = 0

    override fun convert(helper: BaseViewHolder, item: PageBusShopListResponse.SonMenuItemInfo) {
        helper.setText(R.id.mName, item.goodsName)
        helper.setText(R.id.mGiftItems, item.goodsAdv)
        val mSDV = helper.getView<SimpleDraweeView>(R.id.mSDV)

        // A null menuImg is passed to Fresco as an empty string.
        if (imageMode == 0) {
            FrescoUtils.loadImage(item.menuImg ?: "", mSDV)
        } else {
            // Clearing the image keeps a recycled view from showing the previous row's picture.
            mSDV.setImageDrawable(null)
        }

    }

    /**
     * Nothing is refreshed here, so only rows bound later, after a notify call, follow the new
     * mode.
     */
    fun setImageMode(mode: Int) {
        imageMode = mode
    }

}
