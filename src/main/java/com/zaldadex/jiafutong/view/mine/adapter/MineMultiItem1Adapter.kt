/*
 * Binds one order menu entry: its name, plus either a local icon or a remote image, with only one
 * of the two views visible.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class MineMultiItem1Adapter : BaseQuickAdapter<BusOrderMenuListResponse.PageBusOrderItemInfo, BaseViewHolder>(R.layout.mine_layout_mine_multi_item_1_rv_item) {

    override fun convert(helper: BaseViewHolder, item: BusOrderMenuListResponse.PageBusOrderItemInfo) {

        helper.setText(R.id.mName, item.orderMenuName)
        if (TextUtils.isEmpty(item.menuImg)) {
            //  没有网络图片时使用本地图标
            helper.setImageResource(R.id.mIV, item.loadImg)
            // In this adapter library the setGone flag means visible, so true shows the view and
            // false sets it to GONE.
            helper.setGone(R.id.mIV, true)
            helper.setGone(R.id.mSDV, false)
        } else {
            helper.setGone(R.id.mIV, false)
            helper.setGone(R.id.mSDV, true)
            // This branch runs only when menuImg is non-empty, and the remote image goes into the
            // drawee view while the local icon view is hidden.
            FrescoUtils.loadImage(item.menuImg ?: "", helper.getView<SimpleDraweeView>(R.id.mSDV))
        }
    }
}
