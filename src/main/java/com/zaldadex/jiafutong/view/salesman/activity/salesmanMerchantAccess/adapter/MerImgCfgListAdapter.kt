/*
 * Binds each image-configuration entry to one row of the list: the row's label gets the entry's
 * image name, and its Fresco image view loads the entry's example picture.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class MerImgCfgListAdapter : BaseQuickAdapter<MerImgCfgListResponse.MerImgCfgListResponseInfoItem, BaseViewHolder>(R.layout.mine_mer_img_cfg_list_item_layout) {
    override fun convert(helper: BaseViewHolder, item: MerImgCfgListResponse.MerImgCfgListResponseInfoItem?) {
        // A null item leaves a reused row as it was, with its previous text and image. A null
        // example URL is passed to the loader as an empty string.
        item?.let {
            helper.setText(R.id.mNameTag, it.imgName)
            FrescoUtils.loadImage(it.exampleImgUrl ?: "", helper.getView<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV))
        }
    }

}
