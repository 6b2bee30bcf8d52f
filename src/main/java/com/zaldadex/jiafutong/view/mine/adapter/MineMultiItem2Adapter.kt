/*
 * Binds each menu entry into a list row, showing its name and either a bundled icon or a remote
 * image.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class MineMultiItem2Adapter : BaseQuickAdapter<BusOrderMenuListResponse.PageBusOrderItemInfo, BaseViewHolder>(R.layout.mine_layout_mine_multi_item_2_rv_item) {

    override fun convert(helper: BaseViewHolder, item: BusOrderMenuListResponse.PageBusOrderItemInfo) {
        helper.setText(R.id.mName, item.orderMenuName)

        // A null or empty menuImg falls back to the local loadImg resource in mIV; otherwise mSDV
        // loads menuImg through FrescoUtils. Both branches set both views' visibility, so a
        // recycled row never keeps the other view showing.
        if(TextUtils.isEmpty(item.menuImg)) {
            //给图标
            helper.setImageResource(R.id.mIV, item.loadImg)
            helper.setVisible(R.id.mIV, true)
            helper.setVisible(R.id.mSDV, false)
        } else {
            helper.setVisible(R.id.mIV, false)
            helper.setVisible(R.id.mSDV, true)
            // The elvis only satisfies the nullable type, because this branch runs only with a
            // non-empty menuImg.
            FrescoUtils.loadImage(item.menuImg ?: "", helper.getView(R.id.mSDV))
        }
    }
}
