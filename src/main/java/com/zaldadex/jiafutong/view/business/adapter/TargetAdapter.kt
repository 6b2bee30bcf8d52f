/*
 * Binds development detail items into rows showing the master name and a masked mobile number.
 */
package com.zaldadex.jiafutong.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse

class TargetAdapter : BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_target) {
    override fun convert(helper: BaseViewHolder?, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        helper?.apply {
            setText(R.id.mName, item.masterName)
            val phone = item.mobile
            // mask the middle four digits of the phone number
            val replaceAll = phone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            setText(R.id.mPhone, replaceAll)
        }

    }
}
