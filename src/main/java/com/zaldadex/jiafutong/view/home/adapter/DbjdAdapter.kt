/*
 * Lists devices by their SN. The name and date columns depend on activeType, which the owner sets
 * through updateActiveType before rows are bound.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse

class DbjdAdapter() :
    BaseQuickAdapter<ActiveDevicelResponse.DeviceInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dbjd) {
    var activeType = ""

    override fun convert(helper: BaseViewHolder, item: ActiveDevicelResponse.DeviceInfo) {
        helper.setText(R.id.mSn, item.productSN)
        // "0" shows the device name and activation date. "1" shows "--" and a not-met label. Any
        // other value leaves both views as the recycled row had them.
        when (activeType) {
            "0" -> {
                helper.setText(R.id.mName, item.productName)
                helper.setText(R.id.mDate, item.activeDate)
            }

            "1" -> {
                helper.setText(R.id.mName, "--")
                helper.setText(R.id.mDate, "未达标")
            }
        }
    }

    /**
     * The new type is not followed by a notify call, so rows already on screen keep their text
     * until they are rebound.
     */
    fun updateActiveType(
        s: String
    ) {
        activeType = s;
    }

}
