/*
 * Binds each service-centre entry by setting its icon and title text.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.ServicerCenterBean

class ServicerCenterAdapter : BaseQuickAdapter<ServicerCenterBean, BaseViewHolder>(R.layout.item_servicer_center) {

    override fun convert(helper: BaseViewHolder?, item: ServicerCenterBean) {
        // A null helper leaves the row unbound.
        if (helper != null) {
            // item.icon is passed as a drawable resource id, since setImageResource takes one.
            helper.setImageResource(R.id.mIvIcon, item.icon)
            helper.setText(R.id.mTvTitle, item.title)
        }
    }
}
