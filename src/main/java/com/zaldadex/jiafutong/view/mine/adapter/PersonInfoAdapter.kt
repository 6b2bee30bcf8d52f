/*
 * Shows one channel entry per row: channel name in mBrand, mbrName in mIndustry and mbrLevel in
 * mVIP.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class PersonInfoAdapter : BaseQuickAdapter<OfficeInfoResponse.ChannelInfo, BaseViewHolder>(R.layout.mine_layout_person_info_channel) {

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, item: OfficeInfoResponse.ChannelInfo?) {
        // Both parameters are nullable here; when either is null the row is left unchanged.
        if (holder != null && item != null) {
            holder.setText(R.id.mBrand, item.channelName)
            holder.setText(R.id.mIndustry, item.mbrName)
            holder.setText(R.id.mVIP, item.mbrLevel)
        }
    }
}
