/*
 * Binds each image-config item to a list row, showing its name and loading its example image into
 * the row's drawee view through FrescoUtils.
 */
package com.zaldadex.jiafutong.view.merchantAccess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class MerImgCfgListAdapter : BaseQuickAdapter<MerImgCfgListResponse.MerImgCfgListResponseInfoItem, BaseViewHolder>(R.layout.mine_mer_img_cfg_list_item_layout) {
    override fun convert(helper: BaseViewHolder, item: MerImgCfgListResponse.MerImgCfgListResponseInfoItem?) {
        if (item != null){
            helper.run {
                setText(R.id.mNameTag,item.imgName)
                val sdv = getView<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
                // A missing URL is replaced by an empty string, so loadImage always receives a
                // non-null argument.
                FrescoUtils.loadImage(item.exampleImgUrl?:"",sdv)
            }
        }
    }
}
