/*
 * Binds brand rows as a single title whose colour shows whether that brand is checked.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.hbxq.BrandResponse

class HbxqAdapter : BaseQuickAdapter<BrandResponse.BrandInfo, BaseViewHolder>(R.layout.home_layout_rv_item_brand) {

    override fun convert(helper: BaseViewHolder?, item: BrandResponse.BrandInfo?) {
        if (helper != null && item != null) {
            helper.setText(R.id.mTitle, item.title)
            // Both branches set a colour because holders are reused: checked brands get font_fail
            // and the rest font_gray, so an unchecked row never keeps a recycled row's checked
            // colour.
            if (item.isCheck) {
                helper.setTextColor(R.id.mTitle, mContext.resources.getColor(R.color.font_fail))
            } else {
                helper.setTextColor(R.id.mTitle, mContext.resources.getColor(R.color.font_gray))
            }
        }
    }

}
