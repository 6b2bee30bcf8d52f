/*
 * Renders sub-menu items as rows showing an image, a name and a title. It also exposes a promote
 * button, whose taps reach the owner's child-click listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class BusinessItemAdapter() : BaseQuickAdapter<SonMenuListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_business_item) {

    override fun convert(helper: BaseViewHolder?, item: SonMenuListResponse.SonMenuItemInfo) {
        // helper is nullable in this override, so nothing is bound when it is null.
        helper?.apply {
            val sdv = this.getView<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadImage(item.menuImg ?: "", sdv)
            this.setText(
                R.id.mBankName,
                item.menuName
            )
            this.setText(
                R.id.mDesc,
                item.title
            )
            // BaseQuickAdapter routes taps on mPromote to the listener set with
            // setOnItemChildClickListener, not to the row's item click listener.
            this.addOnClickListener(R.id.mPromote)
        }
    }
}
